/*
 * Shows an about page with a white status bar and toolbar, plus a text label holding the app's
 * name and version, both read at runtime. It is opened from a fragment through start, which asks
 * for a result under request code 0xFF. The data, retry and request-success hooks are left empty.
 */
package com.welrivex.analyseTools.main.my.about

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.tools.app.main.my.about.AboutPresenter
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseNetActivity<AboutPresenter>() {

    companion object {
        val REQUEST_CODE: Int = 0xFF

        fun start(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.context, AboutActivity::class.java), requestCode)
        }

        val requestCode get() = REQUEST_CODE
    }

    override fun getLayoutID(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.white)
        setToolbar("关于我们", bgColor = R.color.white)

        // With a version name of 2.1, the label reads the app name, a line break, then V2.1.
        v_text.text = "${AppUtils.getAppName()}\nV${AppUtils.getAppVersionName()}"

    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

}
