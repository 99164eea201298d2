package com.tools.app.main.home.parse.pics

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer

/** PicsActivity makes no request. */
class PicsPresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo)
