/*
 * Supplies an ApiServer on each get() by taking a Retrofit from its provider and passing it to
 * CommonModule.provideApiServer. create() wires the module and provider. get() goes through
 * provideInstance to the proxy method, which throws through Preconditions.checkNotNull if the
 * module returns null.
 */
package com.welrivex.analyseTools.dagger;

import com.welrivex.analyseTools.data.ApiServer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommonModule_ProvideApiServerFactory implements Factory<ApiServer> {
  private final CommonModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CommonModule_ProvideApiServerFactory(CommonModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServer get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiServer provideInstance(CommonModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is taken from the provider again on every call; whether it is shared depends on
    // how that provider is scoped.
    return proxyProvideApiServer(module, retrofitProvider.get());
  }

  public static CommonModule_ProvideApiServerFactory create(CommonModule module, Provider<Retrofit> retrofitProvider) {
    return new CommonModule_ProvideApiServerFactory(module, retrofitProvider);
  }

  public static ApiServer proxyProvideApiServer(CommonModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApiServer(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
