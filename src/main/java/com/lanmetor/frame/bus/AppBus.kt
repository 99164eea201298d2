package com.lanmetor.frame.bus

import com.squareup.otto.Bus

/**
 * The app's event bus (Otto): the static calls and the injected instance are the same bus.
 */
class AppBus private constructor() : Bus() {
    companion object {
        val instance = AppBus()

        fun register(any: Any) = instance.register(any)

        fun unregister(any: Any) = instance.unregister(any)

        fun post(event: Any) = instance.post(event)
    }
}
