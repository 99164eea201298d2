/*
 * Decides at startup whether the user must see the privacy prompt. A stored "isFirstLauncher" flag
 * is read with a default of true. When the flag is false, the code asks the presenter to navigate
 * to the main screen and shows a splash ad. When it is true, the code asks the presenter for the
 * privacy content instead. The reply arrives in requestSuccess, where a ParseContentInfoBean opens
 * a PrivacyDialog: confirming stores the flag as false, and cancelling finishes every activity
 * through AppManager.
 */
package com.welrivex.analyseTools.main.home.splash

import android.os.Bundle
import android.widget.LinearLayout
import com.common.util.helper.AppManager
import common.util.core.prefs.SpHelper
import com.app.core.ad.AdManager
import com.tools.app.main.home.splash.SplashPresenter
import com.lanmetor.frame.base.activity.Base2NetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.syvilix.biz.dialog.PrivacyDialog
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.ParseContentInfoBean
import com.welrivex.analyseTools.main.home.web.RichWebActivity

class SplashActivity : Base2NetActivity<SplashPresenter>() {
    override fun getLayoutID(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // A missing key reads as true, so a fresh install takes the else branch and requests the
        // privacy text.
        if (!SpHelper.getInstance().getBoolean("isFirstLauncher", true)) {
            mPresenter.goToMain()
            //加载广告代码
            AdManager.showSplash(
                this,
                findViewById<LinearLayout>(R.id.v_ad_container)
            )
        } else
            mPresenter.requestPrivacyContent()

    }

    override fun requestSuccess(
        bean: IBean,
        requestMode: BaseModel.RequestMode,
        requestTag: Any
    ) {
        // Only the privacy content response drives the dialog; any other bean type is ignored.
        when (bean) {
            is ParseContentInfoBean -> {
                PrivacyDialog(this).apply {
                    // Writing false before navigating is what makes initData skip the dialog on
                    // every later start.
                    onConfirm = {
                        SpHelper.getInstance().putBoolean("isFirstLauncher", false)
                        mPresenter.goToMain()
                    }
                    onCancel = {
                        AppManager.finishAll()
                    }
                    // Opens the policy page in RichWebActivity with page type 22 and the given
                    // title, started for a result.
                    onProtocolClick = {
                        RichWebActivity.launch(
                            this@SplashActivity,
                            22,
                            title = "隐私政策"
                        )
                    }
                    showContent(bean.data)
                }
            }
            else -> {

            }
        }
    }

    override fun reRequest() {

    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Makes the same ad call as the returning-user branch of initData, placing the ad in the
     * v_ad_container layout.
     */
    fun loadAd() {
        AdManager.showSplash(
            this,
            findViewById<LinearLayout>(R.id.v_ad_container)
        )
    }

}
