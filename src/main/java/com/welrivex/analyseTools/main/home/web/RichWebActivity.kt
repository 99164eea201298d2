/*
 * Shows server-provided rich text in a WebView. A launcher puts a numeric page type and a title
 * into the intent. initData passes that type to the presenter, and the presenter's
 * ParseContentInfoBean reply goes through HtmlFormatter and is loaded into the WebView as an HTML
 * string. The type and title extras are read lazily, so they are taken from the intent on first
 * use.
 */
package com.welrivex.analyseTools.main.home.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import core.ui.kit.StatusBarUtils
import com.tools.app.main.home.web.RichWebPresenter
import com.app.core.util.HtmlFormatter
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.ParseContentInfoBean
import java.io.IOException

class RichWebActivity : BaseNetActivity<RichWebPresenter>() {
    override fun getLayoutID() = R.layout.activity_rich_web

    /**
     * Falls back to 0 when the launcher passed no "type" extra.
     */
    private val typeLazy by lazy {
        intent.getIntExtra("type", 0)
    }

    private val titleLazy by lazy {
        intent.getStringExtra("title")
    }

    private fun getPageType() = typeLazy
    private fun getPageTitle() = titleLazy

    override fun initData() {
        mPresenter.loadContent(getPageType())
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(
            this,
            isTranslateStatusBar(),
            false,
            R.color.colorPrimary
        )
        // A null or empty title extra falls back to the default toolbar text.
        val title = getPageTitle()
        setToolbar(
            if (title.isNullOrEmpty()) {
                "学习如何去水印"
            } else {
                title
            }, bgColor = R.color.colorPrimary
        )
        // These settings apply to the same WebView that requestSuccess fills with the formatted
        // HTML.
        findViewById<WebView>(R.id.v_webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.v_webview).settings.defaultTextEncodingName = "UTF-8"
    }

    override fun reRequest() {

    }

    @Throws(IOException::class)
    override fun requestSuccess(
        bean: IBean,
        requestMode: BaseModel.RequestMode,
        requestTag: Any
    ) {
        when (bean) {
            is ParseContentInfoBean -> {
                // bean.data goes through HtmlFormatter before loading. loadData receives the
                // result as a plain string with UTF-8 declared in the MIME type, and the null
                // encoding argument means the data is not treated as base64.
                val html = HtmlFormatter.format(bean.data)
                findViewById<WebView>(R.id.v_webview).loadData(
                    html,
                    "text/html; charset=UTF-8",
                    null
                )
            }
            else -> {
            }
        }
    }

    /**
     * Both launchers put the same two extras into the intent and start the activity for a result
     * with code 0xFF, so the caller sees that code in onActivityResult.
     */
    companion object Launcher {
        private val requestCode = 0xFF

        fun getRequestCode(): Int {
            return requestCode
        }

        fun launch(activity: Activity, key: Int, title: String) {
            val intent = Intent(activity, RichWebActivity::class.java)
            intent.putExtra("type", key)
            intent.putExtra("title", title)
            activity.startActivityForResult(intent, getRequestCode())
        }

        fun launchFromFragment(fragment: Fragment, key: Int, title: String) {
            // The fragment must be attached, so that its context is available to build the Intent.
            val intent = Intent(fragment.context, RichWebActivity::class.java)
            intent.putExtra("type", key)
            intent.putExtra("title", title)
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // rather than the host activity's.
            fragment.startActivityForResult(intent, getRequestCode())
        }
    }

}
