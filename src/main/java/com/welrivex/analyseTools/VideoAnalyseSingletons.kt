/*
 * Supplies the fixed labels and icons for a video link analysis preview screen as reusable
 * composable lambdas: the top bar title and back icon, the link input placeholder, the action
 * button contents, and the titles, bodies and buttons of the link-found, login-needed and
 * analysis-message dialogs. Lambdas typed () -> Unit fit plain content slots such as a title or
 * dialog text. Lambdas with a RowScope receiver fit button content slots that lay their children
 * out in a row. The object holds no mutable state and needs no call order, so any screen can read
 * these values in any order.
 */
package com.welrivex.analyseTools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each lambda is a val created once when the object initializes, so every call site gets the same
 * instance on each recomposition instead of a new one. Every icon passes null as its content
 * description, so screen readers skip it and rely on the neighbouring text. Icon buttons use an
 * 18dp icon with a 4dp gap, the browser button a 16dp icon, and the save main video button keeps
 * the default icon size with an 8dp gap. The two cancel lambdas render identically but stay
 * separate values, and emptyContent draws nothing for a slot that still requires a lambda.
 */
object VideoAnalyseSingletons {
    // 标题
    internal val titleText: @Composable () -> Unit = {
        Text("解析预览", fontSize = 17.sp, fontWeight = FontWeight.W600)
    }

    // 返回按钮图标
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, null)
    }

    // 输入框占位
    internal val linkPlaceholderText: @Composable () -> Unit = {
        Text("粘贴作品链接...", color = Color.LightGray, fontSize = 14.sp)
    }

    // 清空按钮
    internal val clearButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.DeleteSweep, null, Modifier.size(18.dp), tint = Color.Gray)
        Spacer(Modifier.width(4.dp))
        Text("清空内容", color = Color.Gray, fontSize = 13.sp)
    }

    // 粘贴链接按钮
    internal val pasteButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.ContentPaste, null, Modifier.size(18.dp), tint = Color(0xFF4A89FF))
        Spacer(Modifier.width(4.dp))
        Text("粘贴链接", color = Color(0xFF4A89FF), fontSize = 13.sp)
    }

    // 保存主视频按钮
    internal val saveMainVideoButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.FileDownload, null); Spacer(Modifier.width(8.dp)); Text("保存主视频", fontWeight = FontWeight.W600)
    }

    // 复制文案
    internal val copyTextButtonText: @Composable (RowScope.() -> Unit) = {
        Text("复制文案", color = Color(0xFF606E7A))
    }

    // 复制链接
    internal val copyLinkButtonText: @Composable (RowScope.() -> Unit) = {
        Text("复制链接", color = Color(0xFF606E7A))
    }

    // 保存封面
    internal val saveCoverButtonText: @Composable (RowScope.() -> Unit) = {
        Text("保存封面", color = Color(0xFF606E7A))
    }

    // 浏览器打开
    internal val openInBrowserButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Outlined.Language, null, Modifier.size(16.dp), tint = Color(0xFF4A89FF))
        Spacer(Modifier.width(4.dp))
        Text("浏览器打开", color = Color(0xFF4A89FF), fontSize = 13.sp)
    }

    // 复制作品文案
    internal val copyWorkTextButtonText: @Composable (RowScope.() -> Unit) = {
        Text("复制作品文案", color = Color(0xFF606E7A))
    }

    // 检测到链接 标题
    internal val linkFoundTitleText: @Composable () -> Unit = {
        Text("识别到作品链接", fontWeight = FontWeight.Bold)
    }

    // 检测到链接 内容
    internal val linkFoundBodyText: @Composable () -> Unit = {
        Text("检测到剪贴板中存在作品链接，是否立即解析？", color = Color.Gray, fontSize = 14.sp)
    }

    // 确认解析 按钮
    internal val analyseNowButtonText: @Composable (RowScope.() -> Unit) = {
        Text("立即解析")
    }

    // 取消 按钮
    internal val cancelButtonText: @Composable (RowScope.() -> Unit) = {
        Text("取消", color = Color.Gray)
    }

    // 需要登录 标题
    internal val loginNeededTitleText: @Composable () -> Unit = {
        Text("需要登录", fontWeight = FontWeight.Bold)
    }

    // 需要登录 内容
    internal val loginNeededBodyText: @Composable () -> Unit = {
        Text("该功能需要登录后使用，是否立即前往个人中心进行登录？")
    }

    // 去登录 按钮
    internal val goToLoginButtonText: @Composable (RowScope.() -> Unit) = {
        Text("去登录", color = Color(0xFF4A89FF), fontWeight = FontWeight.Bold)
    }

    // 取消 按钮(登录弹窗)
    internal val loginCancelButtonText: @Composable (RowScope.() -> Unit) = {
        Text("取消", color = Color.Gray)
    }

    // 空内容
    internal val emptyContent: @Composable () -> Unit = { }

    // 我知道了 按钮
    internal val gotItButtonText: @Composable (RowScope.() -> Unit) = {
        Text("我知道了")
    }

    // 解析提示 标题
    internal val analyseMessageTitleText: @Composable () -> Unit = {
        Text("解析提示", fontWeight = FontWeight.Bold)
    }
}
