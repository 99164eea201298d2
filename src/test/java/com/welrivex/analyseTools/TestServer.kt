package com.welrivex.analyseTools

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import com.lanmetor.frame.data.api.ApiModule
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import com.welrivex.analyseTools.data.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * One server stand-in for each Robolectric sandbox (a test of another @Config loads its own);
 * reading it points the address settings at it, so a test reads it before the app reads them.
 */
object TestServer {
    /**
     * Started on first read; port 0 lets the system pick a free port.
     */
    private val started: StubServer by lazy { StubServer.start(0) }
    val server: StubServer
        get() = started.also {
            for (key in listOf("analyse.baseUrl", "analyse.batchUrl", "paysdk.baseUrl", "paysdk.bankUrl")) {
                System.setProperty(key, it.url())
            }
        }

    /** The app's ApiServer as ApiModule builds it, against the stand-in. */
    fun api(app: Application): ApiServer {
        // Read only for its effect: the addresses must be set before ApiModule reads them.
        server
        val module = ApiModule()
        return module.provideRetrofit(module.provideOKhttp(module.provideCache(app)), module.provideGson())
            .create(ApiServer::class.java)
    }

    /** Logs a new user in at the stand-in, makes them a member (parses are not counted) and saves them. */
    fun loginMember(app: App) {
        // A new code for each call, so each call logs in a new user.
        val user = api(app).wxLogin("code-" + System.nanoTime()).blockingFirst().body()!!.data
        server.setUserType(user.uid, 1)
        app.userInfo.save(user)
    }

    /** FileDownloader's service runs in this process; the binding is handed to it directly. */
    fun setUpDownloads(app: Application) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        for (dir in listOf(Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null)))
            // Reports free room for both storage directories, so the downloader's space checks
            // pass.
            ShadowStatFs.registerStats(dir, 100_000, 100_000, 100_000)
        FileDownloader.setup(app)
        // The service is built in this process; its binder is what bindService hands back.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on other threads); with
     * clock, its delayed messages too (FileDownloader hands its reports on a few ms late).
     */
    fun idleUntil(timeoutMs: Long = 10_000, clock: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The limit is in real time, since replies come from other threads.
            check(System.currentTimeMillis() < end) { "timed out" }
            // With clock, the looper clock moves 20 ms each round and runs what falls due; without
            // it, only what is due now runs.
            if (clock) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
