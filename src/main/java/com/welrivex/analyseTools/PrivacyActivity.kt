/*
 * Shows a fixed privacy policy page. The activity builds the whole HTML document as an in-memory
 * string and passes it to a Compose screen. That screen renders the page in an embedded WebView
 * below a centered top bar. Control runs from onCreate to setContent to PrivacyScreen, which uses
 * the title and back-icon helpers at the end of the file. The html string is the only data passed
 * down, and the page is loaded from that string rather than from a URL.
 */
package com.welrivex.analyseTools

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The activity holds no fields, so when it is recreated, onCreate simply rebuilds the string and
 * the UI.
 */
class PrivacyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass call has to run before setContent so that ComponentActivity's lifecycle
        // and saved-state setup is ready.
        super.onCreate(savedInstanceState)

        // In this raw string, quotes and CSS braces need no escaping, but a literal dollar sign
        // would start a template and would need ${'$'}. The first line of content has no indent,
        // so trimIndent removes almost nothing except the blank first and last lines.
        val html = """
<!DOCTYPE html>
<html lang="zh-CN">
<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <title>橙子去水印软件隐私政策</title>
    <style>
        body { font-family: sans-serif; line-height: 1.6; color: #333; padding: 20px; }
        h1 { text-align: center; color: #000; }
        h2 { border-left: 4px solid #6366F1; padding-left: 10px; margin-top: 30px; }
        h3 { color: #444; }
        .important { font-weight: bold; text-decoration: underline; }
        .date-info { color: #666; font-size: 0.9em; text-align: right; }
        table { width: 100%; border-collapse: collapse; margin: 10px 0; }
        table, th, td { border: 1px solid #ddd; padding: 8px; font-size: 0.85em; }
        th { background-color: #f8f9fa; }
    </style>
</head>
<body>

    <h1>橙子去水印软件隐私政策</h1>

    <div class="date-info">
        <p><strong>更新日期：</strong> 2026年4月18日</p>
        <p><strong>生效日期：</strong> 2026年4月18日</p>
    </div>

    <p style="color: #888; font-size: 0.9em;">本政策依据《中华人民共和国个人信息保护法》、《中华人民共和国网络安全法》等法律法规制定。我们承诺严格按照本政策处理您的个人信息。</p>
    <hr>

    <p>本应用由<strong>示例开发者</strong>（以下简称“我们”）开发并运营。我们深知个人信息对您的重要性，并会尽全力保护您的个人信息安全。</p>

    <h2>1. 我们收集的信息</h2>
    <p>我们仅会出于本政策所述的业务功能，在您<strong>明示同意</strong>后收集和使用您的个人信息：</p>

    <h3>1.1 基础设备信息与标识符</h3>
    <p>为了保障软件服务的安全运行、进行广告归因及反作弊、识别设备异常状态，我们会收集您的：
        <span class="important">设备型号、操作系统版本、唯一设备标识符（如 IMEI、Android ID、IDFA、<strong>OAID</strong>、硬件序列号）、<strong>MAC地址</strong>、<strong>设备传感器列表（如加速度传感器、陀螺仪、重力传感器）</strong>、IP地址、WLAN参数（如 SSID、BSSID）</span>。
    </p>

    <h3>1.2 应用安装列表信息</h3>
    <p>为了保障广告服务的适配性及相关业务功能的实现（如跳转至微信进行登录或分享），我们会在您使用对应功能时通过系统接口查询您的<strong>应用安装列表信息</strong>。该信息仅用于上述必要场景进行局部查询，我们不会对您的应用列表进行全量存储或上传至服务器。</p>

    <h3>1.3 特定功能所需权限</h3>
    <ul>
        <li><strong>读取剪贴板内容：</strong>仅在您主动触发“粘贴链接”时读取，用于识别视频地址，不存储不上传。</li>
        <li><strong>存储权限（WRITE/READ_EXTERNAL_STORAGE）：</strong>用于读取相册视频/图片进行处理，并将处理后的结果保存至相册。</li>
    </ul>

    <h2>2. 第三方 SDK 信息详情</h2>
    <p>为保障应用相关功能的实现与安全稳定运行，我们集成了第三方SDK。以下为收集 OAID/MAC/传感器/应用列表等信息的 SDK 目录：</p>
    <table>
        <tr>
            <th>SDK名称</th>
            <th>运营方</th>
            <th>收集信息类型</th>
            <th>使用目的</th>
        </tr>
        <tr>
            <td><strong>穿山甲 SDK</strong></td>
            <td>北京字节跳动</td>
            <td>设备标识符(OAID、MAC地址)、网络信息、传感器信息、<span class="important">应用安装列表</span></td>
            <td>广告投放、归因、反作弊风控、适配性检测</td>
        </tr>
        <tr>
            <td><strong>友盟+ 统计SDK</strong></td>
            <td>友盟同欣</td>
            <td>设备信息(IMEI/MAC/OAID)、网络信息、传感器信息</td>
            <td>数据统计分析及App崩溃监测</td>
        </tr>
        <tr>
            <td><strong>微信 OpenSDK</strong></td>
            <td>腾讯计算机</td>
            <td>设备标识符、分享内容、<span class="important">应用安装列表</span></td>
            <td>微信登录、分享与支付</td>
        </tr>
    </table>

    <h2>3. 账号注销说明</h2>
    <p>我们为您提供便捷的账号注销权利：</p>
    <ul>
        <li><strong>操作路径：</strong>进入“我的”页面 -&gt; 点击“注销账号”或联系客服申请。</li>
        <li><strong>注销时效：</strong>我们将在验证您的身份后 <strong>15 个工作日</strong>内完成注销处理。</li>
        <li><strong>注销后果：</strong>注销后，您的所有个人信息将被<strong>删除或匿名化处理</strong>，账号内权益（如历史记录、会员）将永久作废且不可恢复。</li>
    </ul>

    <h2>4. 信息存储与保护</h2>
    <p>我们在中华人民共和国境内收集的个人信息将存储在境内。我们采用行业标准的安全防护措施保护您的数据。除非法律另有规定，我们仅在实现目的所必需的最短时间内保留您的信息。</p>

    <h2>5. 您的权利</h2>
    <p>您可以访问、更正、删除您的个人信息，或撤回授权。如需撤回第三方SDK的授权，您可以在系统“设置-权限管理”中进行关闭。</p>

    <h2>6. 联系我们</h2>
    <p>如对本政策有任何疑问或注销需求，请联系：</p>
    <p><strong>客服邮箱：</strong> support@contact.example</p>
    <p><strong>客服电话：</strong> 00000000000</p>

    <hr>
    <p style="text-align: center; font-size: 0.9em; color: #666;">再次感谢您对橙子去水印的信任！</p>

</body>
</html>
        """.trimIndent()

        // setContent makes this Compose tree the activity's content, and the lambda captures the
        // html value once.
        setContent {
            PrivacyScreen(html)
        }
    }

    /**
     * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PrivacyScreen(html: String) {
        // Scaffold passes padding that reserves space for the top bar. Applying it to the WebView
        // keeps the top of the page from being hidden under the bar.
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = { PrivacyTitle() },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            // Tapping the arrow calls the activity's finish(), which closes this
                            // screen and returns to whatever launched it.
                            BackIcon()
                        }
                    }
                )
            }
        ) { padding ->
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        // The factory runs when the AndroidView first enters composition. Because
                        // there is no update block, later recompositions do not reload the page.
                        settings.defaultTextEncodingName = "UTF-8"
                        // loadDataWithBaseURL takes the HTML as plain text, without the
                        // percent-encoding that loadData needs, and the explicit UTF-8 keeps the
                        // Chinese text readable. With a null base URL the page has no origin to
                        // resolve relative links against, which is fine here because the page
                        // refers to no outside files.
                        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            )
        }
    }
}

/**
 * The title comes from a string resource, so it follows the device locale, while the page body
 * stays exactly as written in the HTML.
 */
@Composable
private fun PrivacyTitle() {
    Text(
        text = stringResource(id = R.string.privacy_policy),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun BackIcon() {
    // A content description from resources lets screen readers announce the back button, and 24.dp
    // is the usual Material icon size.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.back),
        modifier = Modifier.size(24.dp)
    )
}
