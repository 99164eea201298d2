package com.welrivex.analyseTools.manager

import android.widget.EditText
import com.tools.app.UserInfo
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.bean.UserBean
import com.welrivex.analyseTools.data.param.DownloadParam
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * The parsing page's steps around a download: the page it serves, the download address asked of
 * the server, and the login a download needs.
 */
object ParseManager {
    private var page = WeakReference<ParseLinkActivity>(null)

    fun initParsePage(activity: ParseLinkActivity, isMulti: Boolean) {
        page = WeakReference(activity)
        activity.findViewById<EditText>(R.id.v_link).hint = if (isMulti) "粘贴作者主页的分享链接" else "粘贴作品的分享链接"
    }

    /**
     * Asks the server for the download address of the page's result (it replaces playAddr), then
     * goes on; without one the parsed address is used.
     */
    fun requestDownload(apiServer: ApiServer, next: () -> Unit) {
        val bean = page.get()?.dataBean ?: return next()
        apiServer.getDownloadUrl(DownloadParam(bean.playAddr))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.body()?.takeIf { it.code == "1" && !it.data.isNullOrEmpty() }?.let { bean.playAddr = it.data }
                next()
            }, { next() })
    }

    /** A download needs a logged-in user; otherwise the page asks for the login. */
    fun checkBeforeDownload(activity: ParseLinkActivity, next: (UserBean) -> Unit) {
        val userInfo: UserInfo = activity.userInfo
        if (userInfo.isLogin()) {
            next(userInfo.getUser())
        } else {
            activity.showTip("请先登陆")
            activity.showLoginDialog()
        }
    }
}
