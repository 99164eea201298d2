/*
 * Loads one content page by type through the base class's request flow, which answers the view
 * with success, failure or error.
 */
package com.tools.app.main.home.web

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer

/**
 * The content page of a type (ParseContentInfoBean).
 */
class RichWebPresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo) {

    fun loadContent(type: Int) {
        request {
            // Asks for a loading dialog during the call; the default is NONE.
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.getParseContentInfo(type))
        }
    }
}
