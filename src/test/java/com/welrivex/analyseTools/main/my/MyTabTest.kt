package com.welrivex.analyseTools

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tools.app.main.my.MyFragmentInjector
import com.tools.app.main.my.MyPresenter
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
@Config(application = AccountTestApp::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class MyTabTest {
    private val app = Utils.getApp() as AccountTestApp

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun loginThroughWeChatShowsTheUserAndVipStateOnMyTabUntilLogout() {
        app.fragmentInjector = { f ->
            if (f is MyFragment) {
                f.mPresenter = MyPresenter(f, app.api, app.userInfo)
                MyFragmentInjector.injectUserInfo(f, app.userInfo)
            }
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MyFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        assertEquals("点击登陆", text(root, R.id.v_name))

        // Not logged in: VIP asks for a login and opens nothing
        root.findViewById<View>(R.id.v_open_vip).performClick()
        assertNull(shadowOf(host).nextStartedActivity)

        // WeChat answers with a code: the tab shows the user and the server's VIP state 0
        WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "tab-code" })
        TestServer.idleUntil { app.userInfo.isLogin() && app.userInfo.getAppUserInfo().uid == app.userInfo.getUser().uid }
        val uid = app.userInfo.getUser().uid
        assertEquals("ID:$uid", text(root, R.id.v_uid))
        assertEquals(app.userInfo.getUser().userName, text(root, R.id.v_name))
        assertEquals(View.GONE, root.findViewById<View>(R.id.v_login_hint).visibility)
        assertEquals("立即开通", text(root, R.id.v_open_vip))
        assertFalse(root.findViewById<View>(R.id.v_vip_icon).isSelected)

        // A member: the end date is read as milliseconds
        TestServer.server.setUserType(uid, 1)
        fragment.mPresenter.loadUserInfo()
        TestServer.idleUntil { text(root, R.id.v_open_vip) == "续费" }
        val year = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 30) }.get(Calendar.YEAR)
        assertTrue(text(root, R.id.v_vip_msg), text(root, R.id.v_vip_msg).startsWith("会员到期时间：$year-"))

        // Logout brings the login hint and the logged-out avatar back
        root.findViewById<View>(R.id.v_logout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertFalse(app.userInfo.isLogin())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.v_login_hint).visibility)
        assertEquals(2131558464, shadowOf(root.findViewById<ImageView>(R.id.v_icon).drawable).createdFromResId)
    }
}
