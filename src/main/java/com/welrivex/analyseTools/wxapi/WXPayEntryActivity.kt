/*
 * Receives WeChat's payment result. The lazily created SDK handle passes the launching intent back
 * to this activity, which acts as the event handler. onResp turns a payment response into a toast
 * and a PayResultBean posted on AppBus, so other screens learn the outcome, then finishes.
 */
package com.welrivex.analyseTools.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.payment.wechat.entry.PayEntryPresenter

import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welrivex.analyseTools.R

class WXPayEntryActivity : BaseNetActivity<PayEntryPresenter>(), IWXAPIEventHandler {
    val wxApi:IWXAPI by lazy { WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID")}

    override fun getLayoutID() = R.layout.activity_wxpayentry

    override fun initView(savedInstanceState: Bundle?) {
        // Hands the launching intent to the SDK, which calls back onReq or onResp here; onResp is
        // where the activity finishes.
        wxApi.handleIntent(intent, this)
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // COMMAND_PAY_BY_WX (5) is the payment response type; other response types skip the result
        // post but still finish.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Status values sent to subscribers: ERR_OK gives 1 and ERR_USER_CANCEL gives 2.
            // ERR_COMM and any other code both give 0 and differ only in their toast text.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    showToast("支付成功")
                    val bean = PayResultBean()
                    bean.status = 1
                    AppBus.post(bean)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    val bean = PayResultBean()
                    bean.status = 2
                    AppBus.post(bean)
                    showToast("支付取消")
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    val bean = PayResultBean()
                    bean.status = 0
                    AppBus.post(bean)
                    showToast("支付接口异常")
                }
                else -> {
                    val bean = PayResultBean()
                    bean.status = 0
                    AppBus.post(bean)
                    showToast("支付失败")
                }
            }
        }
        finish()
    }

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, WXPayEntryActivity::class.java))
        }
    }

    /**
     * status defaults to 0, the error value, so every branch of onResp sets it explicitly before
     * posting the bean.
     */
    open class PayResultBean {
        //0为错误提示，1为支付成功，2为取消操作
        var status = 0
    }
}
