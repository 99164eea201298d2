package com.payment.wechat.entry

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.wxapi.WXPayEntryActivity

/** WXPayEntryActivity only relays WeChat's pay result and makes no request. */
class PayEntryPresenter(view: WXPayEntryActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<WXPayEntryActivity>(view, apiServer, userInfo)
