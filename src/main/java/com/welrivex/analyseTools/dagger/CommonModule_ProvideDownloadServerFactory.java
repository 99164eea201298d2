/*
 * Builds a DownloadServer from a Retrofit that its provider yields on each get(), handing it to
 * CommonModule.provideDownloadServer. The call chain runs from get() to provideInstance to the
 * proxy, and create() is the only setup step, storing the module and the Retrofit provider.
 */
package com.welrivex.analyseTools.dagger;

import com.welrivex.analyseTools.data.DownloadServer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommonModule_ProvideDownloadServerFactory implements Factory<DownloadServer> {
  private final CommonModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CommonModule_ProvideDownloadServerFactory(CommonModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadServer get() {
    return provideInstance(module, retrofitProvider);
  }

  public static DownloadServer provideInstance(CommonModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideDownloadServer(module, retrofitProvider.get());
  }

  public static CommonModule_ProvideDownloadServerFactory create(CommonModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonModule_ProvideDownloadServerFactory(module, retrofitProvider);
  }

  public static DownloadServer proxyProvideDownloadServer(CommonModule instance, Retrofit retrofit) {
    // If provideDownloadServer returns null, checkNotNull throws a NullPointerException carrying
    // this message, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideDownloadServer(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
