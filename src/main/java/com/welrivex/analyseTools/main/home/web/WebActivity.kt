/*
 * Opens a URL passed in the intent inside an AgentWeb browser view, with the toolbar title also
 * taken from the intent. initView builds the AgentWeb instance into the v_web_root layout and
 * navigates to the URL straight away. The pause, resume and destroy callbacks forward to
 * AgentWeb's web lifecycle so the page follows the activity. The back key is offered to AgentWeb
 * first before the activity handles it, and the base class's network hooks are left empty.
 */
package com.welrivex.analyseTools.main.home.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import core.ui.kit.StatusBarUtils
import com.tools.app.main.home.web.WebPresenter
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.welrivex.analyseTools.R

/**
 * 需要显示为webview的activity
 */
class WebActivity : BaseNetActivity<WebPresenter>() {

    /**
     * Stays null until initView builds it; the lifecycle and key handlers check for null, so they
     * do nothing before then.
     */
    private var agentWeb: AgentWeb? = null

    private val urlLazy by lazy {
        intent.getStringExtra("url")
    }
    private val titleLazy by lazy {
        intent.getStringExtra("title")
    }

    /**
     * Overrides onReceivedTitle only to call the default implementation, so page titles never
     * replace the toolbar title taken from the intent.
     */
    private class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    private fun getPageUrl() = urlLazy
    private fun getPageTitle() = titleLazy
    private val chromeClient = TitleChromeClient()

    override fun getLayoutID(): Int {
        return R.layout.activity_web
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(
            this,
            isTranslateStatusBar(),
            false,
            R.color.colorPrimary
        )
        // A null or empty title extra gives the default toolbar text.
        val title = getPageTitle()
        setToolbar(
            if (title.isNullOrEmpty()) {
                "标题"
            } else {
                title
            }, bgColor = R.color.colorPrimary
        )
        // The builder chain must configure the parent view, progress indicator, chrome client,
        // security and link policies before createAgentWeb. ready() then comes before go(), which
        // starts loading the URL read from the intent.
        agentWeb = AgentWeb.with(this)//传入Activity
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.v_web_root),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )//传入AgentWeb 的父控件
            .useDefaultIndicator(-1, 3)//设置进度条颜色与高度
            .setWebChromeClient(chromeClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
            .setMainFrameErrorView(
                R.layout.agentweb_error_page,
                -1
            )//参数1是错误显示的布局，参数2是点击刷新控件的ID
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用

            .interceptUnkownUrl() //拦截找不到相关页面的Scheme

            .createAgentWeb()//创建AgentWeb
            .ready()
            .go(getPageUrl()) //url 执行跳转操作
    }

    override fun onPause() {
        // In each lifecycle callback, AgentWeb's web lifecycle is notified before the superclass
        // call.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // handleKeyEvent returns true when AgentWeb consumed the key, for example to step back
        // through page history. Otherwise the activity's default key handling applies.
        return if (agentWeb != null && agentWeb!!.handleKeyEvent(keyCode, event)) {
            //点击返回按钮
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Callers receive results under code 0xFF. The url and title are passed as extras and read
     * lazily by urlLazy and titleLazy.
     */
    companion object Launcher {
        private val requestCode = 0xFF

        fun getRequestCode(): Int {
            return requestCode
        }

        fun launch(activity: Activity, url: String, title: String) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            activity.startActivityForResult(intent, getRequestCode())
        }
    }

}
