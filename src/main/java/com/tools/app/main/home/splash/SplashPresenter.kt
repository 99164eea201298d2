package com.tools.app.main.home.splash

import android.app.Activity
import android.content.Intent
import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.bean.AppAdsBean
import com.welrivex.analyseTools.main.MainActivity
import com.welrivex.analyseTools.main.home.advertising.AdvertisingActivity

class SplashPresenter(view: BaseView, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<BaseView>(view, apiServer, userInfo) {

    /**
     * Leaves the splash screen for the main screen, through the advertising screen when the
     * server's app ads carry an ad picture; without an answer it goes straight to the main screen.
     */
    fun goToMain() {
        // Throws a ClassCastException unless the view is an Activity.
        val activity = view as Activity
        request {
            setCall(apiServer.getAppAds())
            // This handler replaces the screen's requestSuccess for this request.
            set_success { bean, _, _ ->
                val data = (bean as AppAdsBean).data
                // The ad screen opens only when data exists, showAd is true and adUrl is not
                // empty.
                if (data != null && data.showAd && !data.adUrl.isNullOrEmpty()) {
                    activity.startActivity(
                        Intent(activity, AdvertisingActivity::class.java)
                            .putExtra("adString", data.adUrl).putExtra("link", data.link)
                    )
                } else {
                    MainActivity.start(activity)
                }
                // Runs after either branch, so exactly one screen is started before it.
                finish()
            }
            // A failed or errored request still leaves for the main screen, so the splash screen
            // does not hang on a bad reply.
            set_fail { openMain(activity) }
            set_error { openMain(activity) }
        }
    }

    private fun openMain(activity: Activity) {
        MainActivity.start(activity)
        finish()
    }

    /** The privacy policy shown on first launch (content 22). */
    fun requestPrivacyContent() {
        // No handlers are set, so the screen's own requestSuccess receives the content.
        request { setCall(apiServer.getParseContentInfo(22)) }
    }
}
