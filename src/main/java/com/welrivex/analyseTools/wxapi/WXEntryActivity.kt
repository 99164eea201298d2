package com.welrivex.analyseTools.wxapi

import android.os.Bundle
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat calls this screen back after a sign-in request; an accepted login code is exchanged
 * for the user by the presenter.
 */
class WXEntryActivity : BaseNetActivity<WXEntryPresenter>(), IWXAPIEventHandler {
    /**
     * ACTION is static, so it is shared by every instance and outlives this screen.
     */
    companion object {
        const val WX_LOGIN = 1

        /** What the pending WeChat request was for; set before the request is sent. */
        var ACTION = 0
    }

    /** Posted on AppBus once the user is saved. */
    class WXLoginEvent

    lateinit var appBus: AppBus

    val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") }

    override fun getLayoutID() = 0

    override fun initView(savedInstanceState: Bundle?) {
        // The OpenSDK reads WeChat's data from the intent and calls onReq or onResp on this
        // handler.
        wxApi.handleIntent(intent, this)
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    /**
     * Requests started by WeChat are not handled; the screen just closes.
     */
    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only an accepted auth reply while a login is pending reaches the presenter; a cancel, a
        // denial, another reply type or another ACTION closes the screen.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && ACTION == WX_LOGIN) {
            mPresenter.wxLogin(resp.code)
        } else {
            finish()
        }
    }
}
