package com.tools.app.main.my.about

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.my.about.AboutActivity

/** AboutActivity makes no request. */
class AboutPresenter(view: AboutActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<AboutActivity>(view, apiServer, userInfo)
