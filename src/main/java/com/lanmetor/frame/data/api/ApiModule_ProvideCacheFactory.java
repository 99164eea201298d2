/*
 * Dagger factory that supplies the OkHttp Cache: each get asks the Application provider for its
 * instance and passes it to ApiModule.provideCache. Nothing is stored here, so any reuse depends
 * on how the component scopes this binding.
 */
package com.lanmetor.frame.data.api;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApiModule_ProvideCacheFactory
    implements Factory<Cache> {

  private final ApiModule module;
  private final Provider<Application> frameAppProvider;

  public ApiModule_ProvideCacheFactory(ApiModule module,
      Provider<Application> frameAppProvider) {
    this.module = module;
    this.frameAppProvider = frameAppProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, frameAppProvider);
  }

  /**
   * Static form builds a Cache from a module and a provider without needing an instance of this
   * factory.
   */
  public static Cache provideInstance(ApiModule module,
      Provider<Application> frameAppProvider) {
    return proxyProvideCache(module, frameAppProvider.get());
  }

  public static ApiModule_ProvideCacheFactory create(ApiModule module,
      Provider<Application> frameAppProvider) {
    return new ApiModule_ProvideCacheFactory(module, frameAppProvider);
  }

  public static Cache proxyProvideCache(ApiModule instance, Application frameApp) {
    // A null from provideCache throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideCache(frameApp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
