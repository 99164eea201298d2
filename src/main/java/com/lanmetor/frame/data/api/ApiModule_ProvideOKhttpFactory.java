/*
 * Dagger factory for the OkHttpClient: each get first resolves the Cache through its provider,
 * then passes it to ApiModule.provideOKhttp. The cache binding is therefore resolved before the
 * client is built.
 */
package com.lanmetor.frame.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOKhttpFactory
    implements Factory<OkHttpClient> {

  private final ApiModule module;
  private final Provider<Cache> cacheProvider;

  public ApiModule_ProvideOKhttpFactory(ApiModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, cacheProvider);
  }

  public static OkHttpClient provideInstance(ApiModule module, Provider<Cache> cacheProvider) {
    // cacheProvider.get() runs on every call; whether the same Cache comes back depends on how
    // that provider is scoped.
    return proxyProvideOKhttp(module, cacheProvider.get());
  }

  public static ApiModule_ProvideOKhttpFactory create(ApiModule module,
      Provider<Cache> cacheProvider) {
    return new ApiModule_ProvideOKhttpFactory(module, cacheProvider);
  }

  public static OkHttpClient proxyProvideOKhttp(ApiModule instance, Cache cache) {
    // A null client from the module throws NullPointerException here rather than reaching Retrofit
    // setup.
    return Preconditions.checkNotNull(instance.provideOKhttp(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
