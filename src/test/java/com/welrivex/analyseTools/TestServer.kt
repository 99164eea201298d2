package com.welrivex.analyseTools

import android.app.Application
import com.lanmetor.frame.data.api.ApiModule
import com.welrivex.analyseTools.data.ApiServer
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

    /** The app's ApiServer as ApiModule builds it, against the stand-in. */
    fun api(app: Application): ApiServer {
        server
        val module = ApiModule()
        return module.provideRetrofit(module.provideOKhttp(module.provideCache(app)), module.provideGson())
            .create(ApiServer::class.java)
    }

    /** Logs a new user in at the stand-in, makes them a member (parses are not counted) and saves them. */
    fun loginMember(app: App) {
        val user = api(app).wxLogin("code-" + System.nanoTime()).blockingFirst().body()!!.data
        server.setUserType(user.uid, 1)
        app.userInfo.save(user)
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
