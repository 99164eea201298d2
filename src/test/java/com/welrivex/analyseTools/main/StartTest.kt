package com.welrivex.analyseTools.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.syvilix.biz.dialog.PrivacyDialog
import com.welrivex.analyseTools.App
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.data.bean.AdvertMsgBean
import com.welrivex.analyseTools.data.bean.UserBean
import com.lanmetor.frame.data.api.BaseModel
import com.welrivex.analyseTools.main.home.HomeFragment
import com.welrivex.analyseTools.main.home.advertising.AdvertisingActivity
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity
import com.welrivex.analyseTools.main.home.splash.SplashActivity
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.home.web.WebActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The program as the host starts it: App, the Dagger graph, Splash, Main and the Home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class StartTest {
    private val server = TestServer.server
    /**
     * The cast fails unless the test application is App.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Collects texts depth-first, including EditText, which is a TextView subclass. Other views
     * add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Empty when no dialog has been shown. The latest dialog is read whether or not it is still
     * showing.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    /**
     * peek leaves the intent queued, and the following nextStartedActivity returns it and takes it
     * off the queue. clock lets delayed messages run, which the download reports need.
     */
    private fun nextStarted(from: Activity, clock: Boolean = false): Intent {
        TestServer.idleUntil(clock = clock) { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * False when the tag is missing and when the fragment is hidden or detached.
     */
    private fun fragmentShown(main: FragmentActivity, tag: String) =
        main.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true

    @Test
    fun firstLaunchAsksForPrivacyThenTheAdCountsDownToMainAndLaterLaunchesSkipTheDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The privacy dialog comes after the splash's own start work, so the test waits until it
        // is the latest dialog.
        TestServer.idleUntil { ShadowDialog.getLatestDialog() is PrivacyDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.v_confirm).performClick()
        val toAd = nextStarted(splash)
        assertEquals(AdvertisingActivity::class.java.name, toAd.component!!.className)
        assertEquals("${server.url()}/page/3", toAd.getStringExtra("link"))
        val ad = Robolectric.buildActivity(AdvertisingActivity::class.java, toAd).setup().get()
        // Moving the looper clock on by 5 s runs the countdown to its end with no real waiting.
        shadowOf(ad.mainLooper).idleFor(Duration.ofSeconds(5))
        val toMain = shadowOf(ad).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // The ad finishes itself once it starts the main screen.
        assertTrue(ad.isFinishing)

        // Built from the ad's own intent, just as the program would start it.
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertTrue(fragmentShown(main, "home"))
        main.findViewById<TabLayout>(R.id.v_tabs).getTabAt(1)!!.select()
        shadowOf(main.mainLooper).idle()
        // Selecting tab 1 shows "my" and hides "home". Selecting tab 0 below brings "home" back.
        assertTrue(fragmentShown(main, "my"))
        assertFalse(fragmentShown(main, "home"))
        main.findViewById<TabLayout>(R.id.v_tabs).getTabAt(0)!!.select()
        shadowOf(main.mainLooper).idle()
        assertTrue(fragmentShown(main, "home"))

        // A later launch: no dialog, the ad again, and a tap on its picture opens the link
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The privacy answer was stored on the first launch, so this splash goes straight to the
        // ad.
        val adAgain = Robolectric.buildActivity(AdvertisingActivity::class.java, nextStarted(again)).setup().get()
        // The first launch's privacy dialog may still be the latest dialog object, so it only
        // counts if it is showing.
        assertFalse(ShadowDialog.getLatestDialog() is PrivacyDialog && ShadowDialog.getLatestDialog().isShowing)
        adAgain.findViewById<View>(R.id.v_bg).performClick()
        // A tap on the ad picture opens WebActivity.
        assertEquals(WebActivity::class.java.name, shadowOf(adAgain).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyDialogOpensThePolicyAndCancelClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.idleUntil { ShadowDialog.getLatestDialog() is PrivacyDialog }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.v_protocol2).performClick()
        val policy = shadowOf(splash).nextStartedActivity
        assertEquals(RichWebActivity::class.java.name, policy.component!!.className)
        // The extra must be the int 22, since equals compares the boxed type as well.
        assertEquals(22, policy.extras!!.get("type"))
        dialog.findViewById<View>(R.id.v_cancel).performClick()
        // The finish may be posted to the looper, so the looper is idled before the check.
        shadowOf(splash.mainLooper).idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeDownloadsTheNewerVersionToInstallAndEachTileOpensItsScreen() {
        // Downloads are set up before the main screen starts, so the update download can bind to
        // the service.
        TestServer.setUpDownloads(app)
        SPUtils.getInstance().put("free_type", 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.idleUntil { "发现新版本!" in dialogTexts() }
        // The positive button starts the download of the newer version.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // clock is on because FileDownloader hands on its reports a few ms late.
        val install = nextStarted(main, clock = true)
        assertEquals("application/vnd.android.package-archive", install.type)
        // single throws unless exactly one file landed in the "mt" folder.
        val apk = File(app.getExternalFilesDir(null), "mt").listFiles()!!.single()
        // The file is read back as a package, and its version code must be 2.
        assertEquals(2, app.packageManager.getPackageArchiveInfo(apk.path, 0)!!.versionCode)

        // Clicks a tile, idles the looper and returns the intent it queued, or null when nothing
        // started.
        fun open(tile: Int): Intent? {
            main.findViewById<View>(tile).performClick()
            shadowOf(main.mainLooper).idle()
            return shadowOf(main).nextStartedActivity
        }
        // Extras are compared with equals, so an Int expected value does not match a Long extra.
        fun assertOpens(tile: Int, type: Class<*>, extra: String? = null, value: Any? = null) {
            val intent = open(tile)!!
            assertEquals(type.name, intent.component?.className)
            if (extra != null) assertEquals(value, intent.extras!!.get(extra))
        }
        assertOpens(R.id.v_clear_watermark, ParseLinkActivity::class.java, "isMulti", false)
        assertOpens(R.id.v_multi_parse, ParseLinkActivity::class.java, "isMulti", true)
        assertOpens(R.id.v_video_edit, SelectVideoActivity::class.java, "action", 1)
        assertOpens(R.id.v_local_clear_watermark, SelectVideoActivity::class.java, "action", 2)
        assertOpens(R.id.v_local_crop_video, SelectVideoActivity::class.java, "action", 3)
        assertOpens(R.id.v_music_extract, SelectVideoActivity::class.java, "action", 4)
        assertOpens(R.id.v_md5, ChangeMd5Activity::class.java)
        assertOpens(R.id.v_cheats, RichWebActivity::class.java)
        // These two tiles hand off to the system with a chooser and a pick intent instead of
        // naming a screen.
        assertEquals(Intent.ACTION_CHOOSER, open(R.id.v_crop_pic)!!.action)
        assertEquals(Intent.ACTION_PICK, open(R.id.v_pic_clear)!!.action)
        // No user is saved yet, so the VIP tile opens nothing. Once uid 31 is saved with a token,
        // it opens VipActivity.
        assertNull(open(R.id.v_vip))
        app.userInfo.save(UserBean().apply { uid = 31; token = "t31" })
        assertOpens(R.id.v_vip, VipActivity::class.java)

        // A type 5 banner without a link, or with one that no app opens, does nothing
        val banner = AdvertMsgBean.DataBean.BannerListBean().apply { type = 5; img = server.url() + "/media/v1.jpg" }
        // single fails unless the main screen holds exactly one HomeFragment.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Feeds a one-banner reply straight to the fragment as a refresh, which skips the network.
        home.requestSuccess(AdvertMsgBean().apply { data = AdvertMsgBean.DataBean().apply { bannerList = listOf(banner) } }, BaseModel.RequestMode.REFRESH_MODE, "")
        val tap = main.findViewById<ViewGroup>(R.id.v_banner).getChildAt(0)
        // The first tap comes while the banner has no link.
        tap.performClick()
        banner.link = "nowhere:x"
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. So this tap only passes if the "nowhere:x" link is started without
        // an unhandled exception.
        shadowOf(app).checkActivities(true)
        tap.performClick()
        // Neither tap queued an intent.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun parseLinkShowsTheWorkAnUnknownLinkItsMessageAndUsedUpParsesOfferVip() {
        val link = "${server.url()}/share/v1"
        // The screen receives the link through its extras as well as from the typed field.
        val a = Robolectric.buildActivity(ParseLinkActivity::class.java, Intent().putExtra("linkString", link)).setup().get()
        val input = a.findViewById<EditText>(R.id.v_link)
        // Types the text, then taps submit; the result is awaited by the caller.
        fun parse(text: String) {
            input.setText(text)
            a.findViewById<View>(R.id.v_submit).performClick()
        }
        // Not logged in: the login dialog, whose button starts the WeChat sign-in
        WXEntryActivity.ACTION = 0
        parse(link)
        assertTrue("请先登陆！" in dialogTexts())
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertEquals(WXEntryActivity.WX_LOGIN, WXEntryActivity.ACTION)

        // With a saved user and token, the parse goes on to the server.
        app.userInfo.save(UserBean().apply { uid = 41; token = "t41" })
        parse(link)
        // The save and copy-link buttons show once the parsed work is displayed.
        TestServer.idleUntil { a.findViewById<View>(R.id.v_save).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.v_copy_link).visibility)

        parse("https://v.example.com/other/9")
        // The unknown link's failure message shows in a dialog.
        TestServer.idleUntil { dialogTexts().any { "解析失败" in it } }

        // The stand-in gives a plain user three parses: two more, then the VIP offer
        parse(link)
        parse(link)
        parse(link)
        // The three parses go out without waiting in between, so the offer dialog is only awaited
        // after the last one.
        TestServer.idleUntil { "立即开通" in dialogTexts() }
    }
}
