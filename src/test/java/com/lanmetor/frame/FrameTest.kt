/*
 * Checks pieces of the shared app frame under Robolectric. These are the presenter's request path
 * to a view, the base activity's status-bar spacer, login persistence in UserInfo and the settings
 * screen's save-folder choices. The presenter test calls the test server's API and waits with
 * TestServer.idleUntil; the others act on views and storage directly. The settings test shares
 * DirConfig state between the activity and the asserts, so the multi folder is set before the
 * activity starts.
 */
package com.lanmetor.frame

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Environment
import android.provider.DocumentsContract
import android.widget.TextView
import app.frame.base.mvp.presenter.BasePresenter
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lanmetor.frame.base.activity.BaseActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.mvp.view.BaseView
import com.syvilix.biz.view.SettingActivity
import com.tools.app.UserInfo
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.data.bean.AppAdsBean
import com.welrivex.analyseTools.data.bean.UserBean
import lib.common.core.dir.DirConfig
import lib.common.core.dir.DirType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrameTest {
    /**
     * Utils.init runs for each test's application, since Robolectric makes a fresh one per test,
     * so code using Utils sees this test's application.
     */
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }

    /**
     * Records the outcome the presenter reports; a transport error throws, so it fails the test at
     * once instead of leaving both fields null.
     */
    private class View : BaseView {
        var success: IBean? = null
        var failCode: Int? = null
        override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) { success = bean }
        override fun requestFail(bean: IBean?, status: Int, requestTag: Any) { failCode = status }
        override fun requestError(msg: String, e: Throwable?, requestTag: Any) = throw AssertionError(msg, e)
    }

    @Test
    fun presenterRequestsReachSuccessOrFailWithTheServersCode() {
        val view = View()
        val presenter = BasePresenter(view, TestServer.api(app), UserInfo(Gson(), app))

        presenter.request { setCall(presenter.apiServer.getAppAds()) }
        TestServer.idleUntil { view.success != null }
        assertTrue(view.success is AppAdsBean)

        // An unknown order number makes the server answer with a status other than 1, and the
        // presenter routes that to requestFail rather than requestSuccess.
        presenter.request { setCall(presenter.apiServer.checkOrder("no-such-order")) }
        TestServer.idleUntil { view.failCode != null }
        assertTrue(view.failCode != 1)
    }

    /**
     * Smallest BaseActivity that turns the base status bar on; the layout only gives the root
     * something to hold.
     */
    class StatusBarScreen : BaseActivity() {
        override fun getLayoutID() = R.layout.activity_about
        override fun isUseBaseStatusBar() = true
        override fun initView(savedInstanceState: Bundle?) {}
        override fun initData() {}
    }

    @Test
    fun baseStatusBarSpacerSpansTheTopOfTheScreen() {
        val activity = Robolectric.buildActivity(StatusBarScreen::class.java).setup().get()
        // With the base status bar on, the spacer is the first child of the root view.
        val spacer = activity.mRootView!!.getChildAt(0)
        // Runs work posted during setup before the spacer's size is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(spacer.width > 0 && spacer.height > 0)
    }

    @Test
    fun userInfoKeepsTheLoginUntilLogout() {
        // Each UserInfo is made fresh, so login state has to come from storage rather than an
        // object in memory; after logout a new instance reads uid 0.
        UserInfo(Gson(), app).save(UserBean().apply { uid = 7; token = "t7"; userName = "u" })
        val again = UserInfo(Gson(), app)
        assertTrue(again.isLogin())
        assertEquals(7, again.getUser().uid)
        again.logout()
        assertFalse(UserInfo(Gson(), app).isLogin())
        assertEquals(0, UserInfo(Gson(), app).getUser().uid)
    }

    @Test
    fun settingsShowPickAndResetBothFolders() {
        DirConfig.setDir(DirType.Multi, "/sdcard/old")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val single = activity.findViewById<TextView>(R.id.v_save_single_dir)
        val multi = activity.findViewById<TextView>(R.id.v_save_multi_dir)
        assertEquals(DirConfig.defaultDir(DirType.Single), single.text.toString())
        assertEquals("/sdcard/old", multi.text.toString())

        // Reset restores the default for the multi folder only.
        activity.findViewById<TextView>(R.id.v_reset_multi_dir).performClick()
        assertEquals(DirConfig.defaultDir(DirType.Multi), multi.text.toString())

        activity.findViewById<TextView>(R.id.v_select_multi_dir).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // A tree URI on the primary external volume. Its document id primary:Movies/mine is shown
        // and stored as that path under external storage, and the single folder stays untouched.
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Movies/mine")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        val picked = Environment.getExternalStorageDirectory().path + "/Movies/mine"
        assertEquals(picked, multi.text.toString())
        assertEquals(picked, DirConfig.getDir(DirType.Multi))
        assertEquals(DirConfig.defaultDir(DirType.Single), single.text.toString())
    }
}
