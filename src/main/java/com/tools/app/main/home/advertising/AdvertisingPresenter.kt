package com.tools.app.main.home.advertising

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer

/** AdvertisingActivity makes no request. */
class AdvertisingPresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo)
