package com.tools.app.main.my.pay

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.my.pay.PayCodeActivity

/** PayCodeActivity shows an order it is given and makes no request. */
class PayCodePresenter(view: PayCodeActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<PayCodeActivity>(view, apiServer, userInfo)
