// Stand-in for AgentWeb (not served): a WebView made inside the given parent, with a thin progress
// bar on top, an error page for the main frame, and back through the page history.
package com.just.agentweb

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

class AgentWeb private constructor(val webView: WebView) {

    enum class SecurityType { STRICT_CHECK }

    val webLifeCycle = WebLifeCycle(webView)

    /** Back steps through the page history; false when there is none left. */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    class WebLifeCycle(private val webView: WebView) {
        fun onPause() = webView.onPause()

        fun onResume() = webView.onResume()

        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }

    class Builder(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var indicatorColor = -1
        private var indicatorHeight = 0
        private var chromeClient: WebChromeClient? = null
        private var errorLayout = 0
        private var reloadId = -1

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        /** A colour of -1 keeps the default; the height is in dp. */
        fun useDefaultIndicator(color: Int, height: Int) = apply {
            indicatorColor = color
            indicatorHeight = height
        }

        fun setWebChromeClient(client: WebChromeClient) = apply { chromeClient = client }

        /** Strict: no JavaScript interface is added, which is all this stand-in does anyway. */
        fun setSecurityType(type: SecurityType) = this

        /** The layout shown when the page fails; a tap on the view with reloadId (-1: anywhere) reloads. */
        fun setMainFrameErrorView(layout: Int, reloadId: Int) = apply {
            errorLayout = layout
            this.reloadId = reloadId
        }

        /** DISALLOW: links are never handed to other apps. */
        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = this

        /** Links with a scheme other than http(s) are dropped instead of failing the page. */
        fun interceptUnkownUrl() = this

        fun createAgentWeb() = this

        fun ready() = this

        fun go(url: String?): AgentWeb {
            val root = FrameLayout(activity)
            // JavaScript stays off in this stub's WebView, unlike AgentWeb, whose default settings
            // turn it on.
            val webView = WebView(activity)
            val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
            if (indicatorColor != -1) bar.progressDrawable.setTint(indicatorColor)
            val error = if (errorLayout != 0) LayoutInflater.from(activity).inflate(errorLayout, root, false) else null
            root.addView(webView, FrameLayout.LayoutParams(-1, -1))
            error?.let { root.addView(it, FrameLayout.LayoutParams(-1, -1)); it.visibility = View.GONE }
            val height = (maxOf(indicatorHeight, 1) * activity.resources.displayMetrics.density).toInt()
            root.addView(bar, FrameLayout.LayoutParams(-1, height))
            error?.let { e ->
                (if (reloadId == -1) e else e.findViewById(reloadId))?.setOnClickListener {
                    e.visibility = View.GONE
                    webView.reload()
                }
            }
            webView.setBackgroundColor(Color.WHITE)
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    request.url.scheme !in setOf("http", "https")

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    bar.visibility = View.VISIBLE
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, e: WebResourceError) {
                    if (request.isForMainFrame) error?.visibility = View.VISIBLE
                }
            }
            val chrome = chromeClient
            // Only progress and title reach the given client here; AgentWeb passes the other
            // callbacks on too.
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    bar.progress = newProgress
                    if (newProgress >= 100) bar.visibility = View.GONE
                    chrome?.onProgressChanged(view, newProgress)
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    chrome?.onReceivedTitle(view, title)
                }
            }
            parent!!.addView(root, layoutParams)
            if (url != null) webView.loadUrl(url)
            return AgentWeb(webView)
        }
    }
}
