package com.tools.app.main.home.md5

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer

/** The MD5 screen's presenter; the work runs in ffmpeg, the server is not asked. */
class ChangeMd5Presenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo)
