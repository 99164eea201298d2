package com.lanmetor.frame.bus

import com.squareup.otto.Bus

/**
 * The app's event bus (Otto): the static calls and the injected instance are the same bus.
 */
class AppBus private constructor() : Bus() {
    companion object {
        /**
         * The private constructor makes this the only instance. Bus() enforces the main thread, so
         * register, unregister and post must run there.
         */
        val instance = AppBus()

        fun register(subscriber: Any) = instance.register(subscriber)

        fun unregister(subscriber: Any) = instance.unregister(subscriber)

        fun post(event: Any) = instance.post(event)
    }
}
