package com.welrivex.analyseTools.dagger;

import com.google.gson.Gson;
import com.tools.app.UserInfo;
import com.welrivex.analyseTools.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a UserInfo by fetching a Gson and the App from their providers and passing both to
 * CommonModule.provideUserInfo. get(), provideInstance and the proxy form that chain in order, and
 * create() wires the module and both providers.
 */
public final class CommonModule_ProvideUserInfoFactory implements Factory<UserInfo> {
  private final CommonModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<App> appProvider;

  public CommonModule_ProvideUserInfoFactory(CommonModule module, Provider<Gson> gsonProvider, Provider<App> appProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.appProvider = appProvider;
  }

  @Override
  public UserInfo get() {
    return provideInstance(module, gsonProvider, appProvider);
  }

  public static UserInfo provideInstance(CommonModule module, Provider<Gson> gsonProvider, Provider<App> appProvider) {
    // Both providers are resolved here, Gson first and then App, before the module method runs, so
    // an exception from either stops the call before provideUserInfo is reached.
    return proxyProvideUserInfo(module, gsonProvider.get(), appProvider.get());
  }

  public static CommonModule_ProvideUserInfoFactory create(CommonModule module, Provider<Gson> gsonProvider, Provider<App> appProvider) {
    return new CommonModule_ProvideUserInfoFactory(module, gsonProvider, appProvider);
  }

  public static UserInfo proxyProvideUserInfo(CommonModule instance, Gson gson, App app) {
    // If provideUserInfo returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideUserInfo(gson, app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
