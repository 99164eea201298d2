/*
 * Builds the profile screen: login state, VIP status and price, an auto-download switch, and links
 * to settings, privacy, about, the music list and sharing. All taps go through one onClick, which
 * matches the tapped view by identity. Network work is requested from MyPresenter, and the replies
 * handled here arrive in requestSuccess, which branches on the bean type: goods prices, app user
 * info, a pay order, or the privacy text that opens the login dialog. Login runs through the
 * WeChat SDK in wxLogin. A WXLoginEvent on AppBus, heard only between initView and onDestroyView,
 * refreshes the view, and updateUserView is the single place that redraws login and VIP state.
 */
package com.welrivex.analyseTools.main.my

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.lanmetor.frame.base.fragment.BaseRefreshFragment
import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.syvilix.biz.dialog.PrivacyDialog
import com.syvilix.biz.view.SettingActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.AppUserInfoBean
import com.welrivex.analyseTools.data.bean.GoodsListBean
import com.welrivex.analyseTools.data.bean.OrderBean
import com.welrivex.analyseTools.data.bean.ParseContentInfoBean
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.my.about.AboutActivity
import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity
import com.welrivex.analyseTools.main.my.pay.PayCodeActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import com.squareup.otto.Subscribe
import com.tools.app.UserInfo
import com.tools.app.main.my.MyPresenter
import com.welrivex.analyseTools.utils.ImageLoader
import com.welrivex.analyseTools.utils.ShareHelper
import common.util.core.prefs.SpHelper
import kotlinx.android.synthetic.main.fragment_my2_test.*
import java.text.SimpleDateFormat
import java.util.Date

class MyFragment : BaseRefreshFragment<MyPresenter>(), View.OnClickListener {
    companion object {
        /**
         * Attaches an empty Bundle, so the fragment always has a non-null arguments object.
         */
        fun newInstance(): MyFragment {
            val args = Bundle()

            val fragment = MyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * No code here assigns this field, yet initView and onClick read it. It must be set before the
     * view is built, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfo

    /**
     * Returns true, but initView disables the refresh layout view, so the empty onRefresh is not
     * reached by a pull gesture.
     */
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my2_test
    }

    override fun onLazyLoad() {
    }

    override fun onRefresh() {
    }

    override fun initData() {
        // When free_type is 1, the VIP block is shown. Any other stored value hides it.
        val type = SpHelper.getInstance().getInt("free_type")
        "free2:$type".log()
        if (type == 1) {
            v_vip.show()
        } else {
            v_vip.gone()
        }
        // The goods list reply comes back as a GoodsListBean in requestSuccess, where it fills the
        // price labels.
        mPresenter.loadGoodsList()
        // Setting isChecked fires AutoDownloadListener only if it is already attached and the
        // state changes, and then it only writes back the value just read.
        v_switch_auto_download.isChecked = SpHelper.getInstance().getBoolean("auto_download", false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setOnClickListeners(v_logout, v_icon, v_name, v_contact, v_privacy, v_share, v_music_list, v_about,
            v_open_vip, v_vip_icon, v_logout2, v_setting, listener = this)
        getRefreshLayout()?.isEnabled = false
        v_switch_auto_download.setOnCheckedChangeListener(AutoDownloadListener)
        // The contact entry is hidden when there is no auth_msg, because the contact dialog
        // displays exactly that text.
        if (SpHelper.getInstance().getString("auth_msg").isNullOrEmpty()) {
            v_contact.gone()
        }
        // The strike-through flag is added to the existing paint flags.
        v_origin_price.paint.flags = v_origin_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // When logged out, nothing is redrawn here. The logged-out look comes from the layout
        // until updateUserView runs.
        if (userInfo.isLogin()) {
            updateUserView()
        }
        // Registered while the view exists, for the login event.
        AppBus.register(this)
    }

    override fun onDestroyView() {
        // This unregisters before super, matching the registration in initView, so no login event
        // reaches views that no longer exist.
        AppBus.unregister(this)
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when {
            v === v_setting -> {
                SettingActivity.start(requireContext())
            }
            v === v_privacy -> {
                //隐私政策
                RichWebActivity.launchFromFragment(this, 22, "隐私政策")
            }
            v === v_about -> {
                //关于
                AboutActivity.start(this)
            }
            v === v_music_list -> {
                MusicListActivity.start(this)
            }
            v === v_logout || v === v_logout2 -> {
                // The logout only happens from the ok button. The handler clears the login and
                // then redraws, which takes the logged-out branch of updateUserView.
                MessageDialog.show(mActivity as AppCompatActivity, "提示", "是否确认注销用户？", "确定")
                    .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                        override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
                            userInfo.logout()
                            updateUserView()
                            return false
                        }
                    })
            }
            v === v_icon || v === v_name -> {
                // A logged-in user tapping the avatar or name gets no action. When logged out, the
                // privacy text is loaded, and its ParseContentInfoBean reply opens the login
                // dialog in requestSuccess.
                if (userInfo.isLogin()) {
                    return
                }
                mPresenter.loadPrivacyContent()
            }
            v === v_contact -> {
                MessageDialog.show(mActivity as AppCompatActivity, "提示", SpHelper.getInstance().getString("auth_msg"), "确定")
                    .setOnOkButtonClickListener(ConfirmDialogListener)
            }
            v === v_share -> {
                ShareHelper.shareWeb(
                    mActivity,
                    "短视频去除水印，支持抖音、快手、皮皮虾等等平台，真是太神奇了!",
                    "无痕去水印 ，太神奇了  快点来试试吧！",
                    "https://a.app.qq.com/o/simple.jsp?pkgname=com.welrivex.analyseTools",
                    "https://cdn.example/ad/1024.png",
                    0
                )
            }
            v === v_open_vip || v === v_vip_icon -> {
                // VIP purchase needs a logged-in user. Otherwise a warning tip is shown and
                // nothing starts.
                if (!userInfo.isLogin()) {
                    TipDialog.show(mActivity as AppCompatActivity, "请先登陆！", TipDialog.TYPE.WARNING)
                    return
                }
                VipActivity.startFromFragment(this)
            }
        }
    }

    // Starts the WeChat OAuth login
    fun wxLogin() {
        // The static action is set to WX_LOGIN before the request is sent, so it is already in
        // place when the SDK's reply is handled.
        WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(mActivity, null)
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // If WeChat is not installed, the user gets a toast instead of an auth request.
        if (api != null && api.isWXAppInstalled()) {
            // send oauth request
            val req = SendAuth.Req();
            // The snsapi_userinfo scope asks for the user's profile, and the state string is
            // returned with the OAuth response.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_mt_clear"
            api.sendReq(req)
        } else {
            Toast.makeText(mActivity, "用户未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    fun updateUserView() {
        // User fields come from getUser, and VIP state comes from getAppUserInfo. The second one
        // is refreshed by loadUserInfo replies.
        if (userInfo.isLogin()) {
            ImageLoader.load(v_icon, userInfo.getUser().headUrl)
            v_name.text = "${userInfo.getUser().userName}"
            v_uid.text = "ID:${userInfo.getUser().uid}"
            v_login_hint.gone()
            v_logout.show()
            v_logout2.show()
            // userType 0 means no VIP, 1 means active with an expiry date, and 2 means expired.
            // Any other value leaves the VIP views as they were.
            when (userInfo.getAppUserInfo().userType) {
                0 -> {
                    v_vip_icon.isSelected = false
                    v_open_vip.text = "立即开通"
                    v_vip_msg.text = "VIP会员 无限制保存视频"
                }
                1 -> {
                    v_open_vip.text = "续费"
                    v_vip_icon.isSelected = true
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // endTime comes in milliseconds, as Date takes it. The pattern has no explicit
                    // locale or time zone, so the device defaults apply.
                    v_vip_msg.text = "会员到期时间：${format.format(Date(userInfo.getAppUserInfo().endTime))}"
                }
                2 -> {
                    v_vip_icon.isSelected = false
                    v_open_vip.text = "立即开通"
                    v_vip_msg.text = "会员已到期"
                }
            }

        } else {
            // Logging out hides the VIP block even when free_type is 1, and clears the name, ID
            // and avatar.
            v_vip.gone()
            v_icon.setImageResource(R.mipmap.my_default_avatar)
            v_name.text = "点击登陆"
            v_uid.text = ""
            v_login_hint.show()
            v_logout.gone()
            v_logout2.gone()
        }
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        // These are separate if checks, not else-if, but each bean matches at most one type.
        if (bean is OrderBean) {
            PayCodeActivity.start(this, bean.data)
        }
        if (bean is AppUserInfoBean) {
            userInfo.setAppUserInfo(bean.data)
            updateUserView()
        }
        if (bean is GoodsListBean) {
            // Only the first goods item is used. An empty list leaves the labels unchanged.
            if (bean.data.isNotEmpty()) {
                // Price is in hundredths. For example, 990 shows as "9.9", and the crossed-out
                // original price is twice that: 990 * 2 / 100.0 = 19.8.
                v_money.text = (bean.data.first().price / 100.0).toString()
                v_origin_price.text = "原价${bean.data.first().price * 2 / 100.0}"
            }

        }
        if (bean is ParseContentInfoBean) {
            // Confirming the dialog starts the WeChat login. The protocol link opens the same
            // privacy page (id 22) as the privacy row.
            PrivacyDialog(requireActivity()).apply {
                onConfirm = {
                    wxLogin()
                }
                onProtocolClick = {
                    RichWebActivity.launchFromFragment(this@MyFragment, 22, "隐私政策")

                }
                showContent(bean.data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, a logged-in user's app info is reloaded. The reply updates userInfo and
        // the view through the AppUserInfoBean branch.
        if (userInfo.isLogin()) {
            mPresenter.loadUserInfo()
        }
    }

    /**
     * This is called by Otto only while the fragment is registered on AppBus. It redraws right
     * away, then fetches fresh VIP info, whose reply redraws again.
     */
    @Subscribe
    fun onEvent(wxLoginEvent: WXEntryActivity.WXLoginEvent) {
        updateUserView()
        mPresenter.loadUserInfo()
    }
}
