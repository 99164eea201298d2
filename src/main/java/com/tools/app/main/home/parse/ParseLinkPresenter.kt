package com.tools.app.main.home.parse

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.EncodeUtil
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.param.AppAnalyseParam
import com.welrivex.analyseTools.data.param.MultiParseParam
import java.util.UUID

/**
 * Parses one share link (AppAnalyseBean), or a user's works link when multi (MultiListBean).
 */
class ParseLinkPresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo) {

    fun parse(link: String, isMulti: Boolean) {
        // The uid is read when parse is called; with nobody logged in it comes from an empty
        // UserBean.
        val uid = userInfo.getUser().uid
        request {
            // Uses the blocking dialog, since the screen waits on the result.
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            if (isMulti) {
                // The sign covers the uid followed by the link, so both must be sent exactly as
                // signed.
                setCall(apiServer.videoBatchAnalyse(MultiParseParam(uid, EncodeUtil.getBatchSign("$uid$link"), link)))
            } else {
                // take is signed from the random r sent beside it
                val r = UUID.randomUUID().toString()
                // A new r is made on each call, so every request carries its own take.
                setCall(apiServer.appAnalyse(AppAnalyseParam(EncodeUtil.getSingleTake(r), r, link, uid)))
            }
        }
    }
}
