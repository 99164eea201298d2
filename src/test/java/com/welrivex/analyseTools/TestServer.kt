package com.welrivex.analyseTools

import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * One server stand-in for the test run; the address settings point at it before the app reads
 * them.
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also {
            for (key in listOf("analyse.baseUrl", "analyse.batchUrl", "paysdk.baseUrl", "paysdk.bankUrl")) {
                System.setProperty(key, it.url())
            }
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
