package com.tools.app.main.my

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.my.MyFragment

/**
 * The My tab's requests; every reply goes to MyFragment.requestSuccess.
 */
class MyPresenter(view: MyFragment, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<MyFragment>(view, apiServer, userInfo) {

    /**
     * The reply goes to requestSuccess like every other reply here, so the fragment must tell the
     * goods list apart from the privacy content and the user info.
     */
    fun loadGoodsList() {
        request { setCall(apiServer.getGoodsList()) }
    }

    /** The privacy policy (content 22), shown before the WeChat login. */
    fun loadPrivacyContent() {
        request { setCall(apiServer.getParseContentInfo(22)) }
    }

    /** The account details with the VIP state of the logged-in user. */
    fun loadUserInfo() {
        // The uid is read when the request is built, so it belongs to whichever user is stored at
        // that moment.
        request { setCall(apiServer.getUserInfo(userInfo.getUser().uid)) }
    }
}
