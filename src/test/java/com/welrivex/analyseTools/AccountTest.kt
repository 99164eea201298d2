/*
 * Exercises the app's WeChat login, VIP order, music list, about and download features under
 * Robolectric against the shared test server. WeChat responses are fed straight into the entry
 * activities' onResp. Server work is awaited with TestServer.idleUntil. The music and download
 * tests use real files under the sandbox's storage and cache folders. The download test also
 * relies on the Linux /dev/full device and the /proc/self/fd listing.
 */
package com.welrivex.analyseTools

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.lanmetor.frame.bus.AppBus
import com.squareup.otto.Subscribe
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welrivex.analyseTools.main.my.about.AboutActivity
import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.welrivex.analyseTools.server.DownloadService
import com.welrivex.analyseTools.utils.MusicPlayer
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import com.welrivex.analyseTools.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
// The OpenSDK's classes carry no stack map frames; instrumenting them writes the frames the JVM needs.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class AccountTest {
    private val server = TestServer.server
    /**
     * The application is this app's App, which carries the userInfo the tests check.
     */
    private val app = Utils.getApp() as App

    private fun wxEntry() = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * RecyclerView creates no rows until it is measured and laid out, so a fixed 480 by 800 pass
     * is forced before looking up the holder. Calling it again after a change lays out the new
     * data.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun weChatLoginSavesTheUserAndPostsTheEventWhileCancelLogsNobodyIn() {
        val events = mutableListOf<WXEntryActivity.WXLoginEvent>()
        // An object with an Otto @Subscribe method receives the login event posted on AppBus; it
        // is unregistered once the event has arrived.
        val subscriber = object {
            @Subscribe
            fun on(event: WXEntryActivity.WXLoginEvent) { events += event }
        }
        AppBus.register(subscriber)
        // ACTION is static and read by the entry activity, so it is set before either activity is
        // built.
        WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
        val cancelled = wxEntry()
        // A cancelled auth response finishes the activity without logging anyone in.
        cancelled.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(cancelled.isFinishing)
        assertFalse(app.userInfo.isLogin())

        val entry = wxEntry()
        // With ERR_OK the code goes to the server; the event is awaited before the saved user is
        // checked.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "login-code" })
        TestServer.idleUntil { events.isNotEmpty() }
        AppBus.unregister(subscriber)
        assertTrue(entry.isFinishing)
        assertTrue(app.userInfo.getUser().uid > 0)
        assertFalse(app.userInfo.getUser().token.isNullOrEmpty())
    }

    @Test
    fun vipPlansAreListedAndAPaidOrderIsQueriedAsUnpaid() {
        // Saves a user fetched synchronously from the server's wxLogin, so the VIP screen starts
        // logged in.
        app.userInfo.save(TestServer.api(app).wxLogin("vip-code").blockingFirst().body()!!.data)
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        TestServer.idleUntil { vip.vipAdapter.data.isNotEmpty() }

        vip.findViewById<View>(R.id.v_pay).performClick()
        // The pay click shows the loading dialog; once it closes, the order request has finished.
        TestServer.idleUntil { !vip.mLoadingDialog.isShowing }
        // WeChat reports the payment done; the stand-in still has the order unpaid
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // The app-wide failure handling shows the server's message
        fun texts(v: View?): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        TestServer.idleUntil { "订单未支付" in texts(ShadowToast.getLatestToast()?.view) }
    }

    @Test
    fun musicListShowsPlaysAndDeletesTheMusicFolderFiles() {
        val dir = File(Environment.getExternalStorageDirectory(), "musicSave")
        dir.parentFile!!.mkdirs()
        // A plain file sits where the music folder should be, and the list must load empty instead
        // of failing.
        dir.writeText("not a folder")
        val activity = Robolectric.buildActivity(MusicListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.v_list)
        assertEquals(0, list.adapter!!.itemCount)

        dir.delete()
        dir.mkdirs()
        val files = listOf("a.aac", "b.aac").map { File(dir, it).apply { writeText(it) } }
        // ShadowMediaPlayer only prepares sources it has media info for, so each file is
        // registered with a 1000 ms duration before the list reloads.
        files.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, android.net.Uri.fromFile(it)), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        activity.initData()
        assertEquals(2, list.adapter!!.itemCount)

        row(list, 0).findViewById<View>(R.id.v_play).performClick()
        assertTrue(MusicPlayer.isPlaying)
        // Deleting the row that is playing stops playback and removes both the row and its file.
        row(list, 0).findViewById<View>(R.id.v_del).performClick()
        assertFalse(MusicPlayer.isPlaying)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, dir.listFiles()!!.size)
    }

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("analyseTools\nV1.0", text(about.window.decorView, R.id.v_text))
    }

    @Test
    fun downloadServiceSavesUnderTheUrlsLastNameAndReportsFinish() {
        val results = mutableListOf<Pair<Int, Bundle?>>()
        // A null handler makes onReceiveResult run on the sending thread, so the list is guarded
        // by its own lock.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { synchronized(results) { results += resultCode to resultData } }
        }
        val dir = File(app.cacheDir, "apk")
        // Builds and starts the service with its four extras; name defaults to null, leaving the
        // file name to the URL.
        fun start(url: String?, path: String?, name: String? = null) = Robolectric.buildService(DownloadService::class.java,
            Intent(app, DownloadService::class.java).putExtra("url", url).putExtra("savePath", path).putExtra("fileName", name).putExtra("receiver", receiver))
            .create().startCommand(0, 1)

        start(TestServer.server.url() + "/media/v1.mp4", dir.path)
        TestServer.idleUntil { synchronized(results) { results.any { it.first == DownloadService.codeFinish } } }
        // No name was given, so the file takes the URL's last segment, v1.mp4; the finish bundle
        // carries its path and the last progress report is 100.
        val file = File(dir, "v1.mp4")
        assertEquals(file.path, results.last().second!!.getString(DownloadService.keyPath))
        assertTrue(file.length() > 0)
        assertEquals(100, results.filter { it.first == DownloadService.codeProgress }.last().second!!.getInt(DownloadService.keyProgress))

        // No save folder: an error, not a crash
        results.clear()
        start(TestServer.server.url() + "/media/v1.mp4", null)
        TestServer.idleUntil { synchronized(results) { results.isNotEmpty() } }
        // single also checks that the missing folder produced exactly one result.
        assertEquals(DownloadService.codeError, results.single().first)

        // A full disk: an error, and the file is closed again
        results.clear()
        // On Linux, writes to /dev/full fail with no space left; afterwards no open descriptor of
        // this process may point at it.
        start(TestServer.server.url() + "/media/v1.mp4", "/dev", "full")
        TestServer.idleUntil { synchronized(results) { results.any { it.first == DownloadService.codeError } } }
        assertFalse(File("/proc/self/fd").listFiles()!!.any { it.canonicalPath == "/dev/full" })
    }
}
