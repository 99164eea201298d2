package com.frame.core.module

import com.lanmetor.frame.bus.AppBus
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The frame layer's app-wide bindings: the event bus.
 */
@Module
class FrameAppModule {
    /**
     * Hands out the shared AppBus.instance rather than a new bus.
     */
    @Provides
    @Singleton
    fun provideBus(): AppBus = AppBus.instance
}
