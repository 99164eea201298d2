/*
 * Home presenter with one request, answered through the base class's request flow.
 */
package com.tools.app.main.home

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer

class HomePresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo) {

    /** The home notice, banners and newest version (/lyz/getAppMsg). */
    fun getInformation() {
        // Runs with the defaults NONE and FIRST_MODE, so no loading dialog is asked for.
        request { setCall(apiServer.getAdvertMsg(1)) }
    }
}
