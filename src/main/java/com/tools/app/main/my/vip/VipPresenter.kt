/*
 * Sends the VIP screen's three requests through BasePresenter.request. The two order calls set
 * LoadStyle.DIALOG inside their request block, while loadGoods sets no style and so keeps the base
 * default.
 */
package com.tools.app.main.my.vip

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.data.api.BaseModel
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.param.WxPayParam
import com.welrivex.analyseTools.main.my.vip.VipActivity

/**
 * The VIP plans, a WeChat order for one of them, and the order's state after paying.
 */
class VipPresenter(view: VipActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<VipActivity>(view, apiServer, userInfo) {

    fun loadGoods() {
        request { setCall(apiServer.getGoodsList()) }
    }

    fun createOrder(id: Int) {
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            // The order pairs the stored user's uid with the chosen plan id, so getUser() must
            // already return a user here.
            setCall(apiServer.wxPay(WxPayParam(userInfo.getUser().uid, id)))
        }
    }

    fun queryOrder(orderNo: String) {
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.checkOrder(orderNo))
        }
    }
}
