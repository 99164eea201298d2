/*
 * Shows a fixed tutorial page. The activity builds an inline HTML string, makes the status bar
 * transparent with dark icons, and passes the HTML to a reusable screen that renders it in a
 * WebView under a top bar with a back button. TutorialDetailScreen takes any title and HTML, so
 * the page content lives entirely in the activity, and pressing back simply finishes it.
 */
package com.welrivex.analyseTools

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

class TutorialActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 教程页面的 HTML 内容
        val htmlContent = """
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                <style>
                    body { font-family: -apple-system, sans-serif; line-height: 1.7; color: #334155; padding: 20px; margin: 0; background-color: #F8FAFC; }
                    .step-card { background: white; padding: 16.dp; border-radius: 12px; margin-bottom: 20px; box-shadow: 0 1px 3px rgba(0,0,0,0.05); border: 1px solid #E2E8F0; padding: 15px; }
                    h3 { color: #6366F1; font-size: 18px; margin-top: 0; display: flex; align-items: center; }
                    p { font-size: 15px; color: #475569; margin: 10px 0; }
                    .tip { font-size: 12px; color: #F59E0B; background: #FFFBEB; padding: 8px; border-radius: 6px; border-left: 3px solid #F59E0B; }
                    .faq { margin-top: 30px; padding: 15px; border-top: 1px dashed #CBD5E1; }
                    h4 { color: #1E293B; margin-bottom: 10px; }
                    ul { padding-left: 20px; color: #64748B; font-size: 13px; }
                    li { margin-bottom: 5px; }
                </style>
            </head>
            <body><div class="step-card">
    <h3>第一步：复制视频链接</h3>
    <p>打开您想要下载的短视频 App，点击视频右下角的<b>“分享”</b>按钮，在弹出的菜单中选择<b>“复制链接”</b>。</p>
    <div class="tip">注意：请确保复制的是完整的分享链接，系统会自动过滤多余的文字介绍。</div>
</div>

<div class="step-card">
    <h3>第二步：粘贴并解析</h3>
    <p>回到<b>“橙子去水印”</b> A输入框手动粘贴，然后点击右侧的<b>“去水印”</b>按钮。</p>
</div>

<div class="step-card">
    <h3>第三步：保存到相册</h3>
    <p>解析成功后，点击下方的<b>“保存视频”</b>按钮。视频将自动下载并存储到您的手机相册中。</p>
</div>

<div class="faq">
    <h4>💡 常见问题</h4>
    <ul>
        <li>解析失败：请检查原视频是否为私密视频或已被作者删除。</li>
        <li>下载缓慢：请尝试切换至更稳定的 WiFi 环境。</li>
    </ul>
</div></body>
            </html>
        """.trimIndent()

        setContent {
            val context = LocalContext.current
            val view = LocalView.current

            // isInEditMode is true in layout previews, where there is no real activity window to
            // style and the cast below would not hold.
            if (!view.isInEditMode) {
                // SideEffect runs after every successful recomposition, so these window settings
                // are reapplied each time rather than once.
                SideEffect {
                    // The cast assumes the composition's context is this activity.
                    val window = (context as Activity).window
                    window.statusBarColor = Color.Transparent.toArgb()

                    // Light-status-bar appearance means dark icons, which stay readable over the
                    // white top bar showing through the transparent status bar.
                    WindowCompat.getInsetsController(window, view).apply {
                        isAppearanceLightStatusBars = true
                    }
                }
            }

            // The back arrow finishes the activity; the title and HTML are fixed here.
            TutorialDetailScreen(
                title = "去水印操作指南",
                htmlData = htmlContent,
                onBack = { finish() }
            )
        }
    }
}

/**
 * Renders caller-supplied HTML at full size inside a Scaffold. The Scaffold's content padding
 * keeps the page from sliding under the top bar.
 */
@Composable
fun TutorialDetailScreen(title: String, htmlData: String, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(painterResource(id = R.drawable.jiantou5), null, tint = Color.Black) } },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White)
            )
        }
    ) { padding ->
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    // Setting a plain WebViewClient makes links load inside this WebView instead
                    // of being handed to another app.
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // With a null base URL the page has no origin for resolving relative links.
                    // Loading happens only in factory, which runs once per view, so the page keeps
                    // the htmlData from the first composition.
                    loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
                }
            },
            modifier = Modifier.fillMaxSize().padding(padding)
        )
    }
}
