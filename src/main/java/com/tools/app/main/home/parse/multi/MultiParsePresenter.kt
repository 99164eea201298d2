package com.tools.app.main.home.parse.multi

import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.EncodeUtil
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.param.DownloadParam
import com.welrivex.analyseTools.data.param.MultiParseParam

/**
 * A user's works page by page (MultiListBean), and the download address of one of them (DataBean).
 */
class MultiParsePresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo) {

    /** An empty paging asks for the first page, which replaces the list; later pages are appended. */
    fun loadVideoList(content: String, paging: String) {
        val uid = userInfo.getUser().uid
        request {
            // An empty paging means the first page, which replaces the list; any other value
            // appends.
            setRequestMode(if (paging.isEmpty()) BaseModel.RequestMode.REFRESH_MODE else BaseModel.RequestMode.LOAD_MODE)
            // The sign covers only the uid and content, so every page of one user carries the same
            // sign.
            setCall(apiServer.videoBatchAnalyse(MultiParseParam(uid, EncodeUtil.getBatchSign("$uid$content"), content, paging)))
        }
    }

    fun parseVideo(link: String) {
        request {
            // No load style is set, so no dialog shows while the address is fetched.
            setCall(apiServer.getDownloadUrl(DownloadParam(link)))
        }
    }
}
