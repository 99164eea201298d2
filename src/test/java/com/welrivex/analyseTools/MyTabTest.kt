package com.welrivex.analyseTools

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.google.android.material.tabs.TabLayout
import com.welrivex.analyseTools.main.MainActivity
import com.welrivex.analyseTools.main.my.MyFragment
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class MyTabTest {
    private val server = TestServer.server
    private val app = Utils.getApp() as App

    /**
     * Throws if no view with that id exists under v, because the TextView returned by findViewById
     * is dereferenced at once.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun loginThroughWeChatShowsTheUserAndVipStateOnMyTabUntilLogout() {
        // The 我的 tab of the main screen, with storage granted as the main screen asks
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setup() runs the activity through create, start, resume and visible, so the tabs and
        // their fragments exist once it returns.
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home stores the server's free_type 1, which shows the VIP card on the tab
        TestServer.idleUntil { SPUtils.getInstance().getInt("free_type") == 1 }
        // Tab index 1 is the second tab. The fragment switch is handled on the main looper, so the
        // looper is idled before the fragment is looked up by its tag.
        host.findViewById<TabLayout>(R.id.v_tabs).getTabAt(1)!!.select()
        shadowOf(host.mainLooper).idle()
        // The cast fails if the tag "my" holds another type or nothing at all.
        val fragment = host.supportFragmentManager.findFragmentByTag("my") as MyFragment
        val root = fragment.requireView()
        assertEquals("点击登陆", text(root, R.id.v_name))

        // Not logged in: VIP asks for a login and opens nothing
        root.findViewById<View>(R.id.v_open_vip).performClick()
        // nextStartedActivity returns null when nothing has been started since the last read. That
        // is how the click is shown to open no screen.
        assertNull(shadowOf(host).nextStartedActivity)

        // WeChat answers with a code: the tab shows the user and the server's VIP state 0
        WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
        // ACTION tells WXEntryActivity how to treat the response; with WX_LOGIN set, onResp uses
        // the code to sign in.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "tab-code" })
        // Logged in alone is not enough to stop waiting. The app-side info must also carry the
        // saved user's uid, which shows that the profile reply for this user has arrived.
        TestServer.idleUntil { app.userInfo.isLogin() && app.userInfo.getAppUserInfo().uid == app.userInfo.getUser().uid }
        val uid = app.userInfo.getUser().uid
        assertEquals("ID:$uid", text(root, R.id.v_uid))
        assertEquals(app.userInfo.getUser().userName, text(root, R.id.v_name))
        assertEquals(View.GONE, root.findViewById<View>(R.id.v_login_hint).visibility)
        assertEquals("立即开通", text(root, R.id.v_open_vip))
        assertFalse(root.findViewById<View>(R.id.v_vip_icon).isSelected)

        // A member: the card shows the end date, read as milliseconds
        TestServer.server.setUserType(uid, 1)
        // The server change is only seen after a new request, so the presenter is asked to reload.
        // "续费" replacing "立即开通" marks the member reply as shown.
        fragment.mPresenter.loadUserInfo()
        TestServer.idleUntil { text(root, R.id.v_open_vip) == "续费" }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.v_vip).visibility)
        // The year is taken from now plus 30 days, so a run in the last 30 days of a year expects
        // the following year. Only the year prefix is compared, so the day and time do not matter.
        val year = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 30) }.get(Calendar.YEAR)
        // The shown message is passed as the assertion message, so a failure prints what was
        // displayed.
        assertTrue(text(root, R.id.v_vip_msg), text(root, R.id.v_vip_msg).startsWith("会员到期时间：$year-"))

        // Logout brings the login hint and the logged-out avatar back
        root.findViewById<View>(R.id.v_logout).performClick()
        // button1 is the dialog's positive button, and the logout only takes effect after this
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertFalse(app.userInfo.isLogin())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.v_login_hint).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.v_vip).visibility)
        // createdFromResId reports which resource the drawable was loaded from. The literal is a
        // generated resource number, so it no longer matches if the resources are renumbered.
        assertEquals(2131558464, shadowOf(root.findViewById<ImageView>(R.id.v_icon).drawable).createdFromResId)
    }
}
