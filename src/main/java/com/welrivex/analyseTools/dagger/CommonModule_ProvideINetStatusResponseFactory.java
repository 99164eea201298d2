/*
 * Hands out an INetStatusResponse from CommonModule.provideINetStatusResponse on each get(), with
 * the module as its only dependency. get() calls provideInstance, which calls the proxy, and the
 * proxy rejects a null result.
 */
package com.welrivex.analyseTools.dagger;

import com.frame.core.net.INetStatusResponse;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideINetStatusResponseFactory implements Factory<INetStatusResponse> {
  private final CommonModule module;

  public CommonModule_ProvideINetStatusResponseFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public INetStatusResponse get() {
    return provideInstance(module);
  }

  public static INetStatusResponse provideInstance(CommonModule module) {
    return proxyProvideINetStatusResponse(module);
  }

  public static CommonModule_ProvideINetStatusResponseFactory create(CommonModule module) {
    return new CommonModule_ProvideINetStatusResponseFactory(module);
  }

  public static INetStatusResponse proxyProvideINetStatusResponse(CommonModule instance) {
    // A null from the module throws a NullPointerException with this message instead of returning
    // null.
    return Preconditions.checkNotNull(instance.provideINetStatusResponse(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
