/*
 * Supplies AppBus from FrameAppModule: get, provideInstance and proxyProvideBus all end in
 * module.provideBus(), and a null result there throws with the message shown instead of being
 * returned; create is a static constructor.
 */
package com.frame.core.module;

import com.lanmetor.frame.bus.AppBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBusFactory implements Factory<AppBus> {
  private final FrameAppModule module;

  public AppBusFactory(FrameAppModule module) {
    this.module = module;
  }

  @Override
  public AppBus get() {
    return provideInstance(module);
  }

  public static AppBus provideInstance(FrameAppModule module) {
    return proxyProvideBus(module);
  }

  public static AppBusFactory create(FrameAppModule module) {
    return new AppBusFactory(module);
  }

  public static AppBus proxyProvideBus(FrameAppModule instance) {
    return Preconditions.checkNotNull(instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
