package com.welrivex.analyseTools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 批量页面使用的 @Composable lambda 单例 (named apart from the compiler's ComposableSingletons$BatchAnalyseActivityKt)
internal object ComposableSingletons_BatchAnalyseActivityKt {

    /**
     * RowScope receiver lambdas fit the content slot of Material3 buttons, whose content runs
     * inside a Row; the plain lambdas fit title, text and icon slots.
     */
    val lambdaNeg1542960036: @Composable RowScope.() -> Unit = {
        Text("清空")
    }
    val lambda1116740261: @Composable RowScope.() -> Unit = {
        Text("快速粘贴")
    }
    /**
     * ArrowBack under Icons.Default is deprecated in favour of the auto-mirrored icon, so the
     * warning is suppressed here to keep this form.
     */
    @Suppress("DEPRECATION")
    val lambdaNeg1036025147: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
    }
    val lambda1401341828: @Composable () -> Unit = {
        Text("提示")
    }
    val lambda11585098: @Composable () -> Unit = {
        Text("在此粘贴作者主页链接...", fontSize = 13.sp)
    }
    /**
     * An empty content slot, kept so a caller can pass a non-null lambda where it wants nothing
     * drawn.
     */
    val lambdaNeg438808496: @Composable () -> Unit = {}
    val lambdaNeg1818471476: @Composable () -> Unit = {
        Text("批量下载中", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
    val lambda1479332099: @Composable () -> Unit = {
        Text("权限说明")
    }
    val lambda727782946: @Composable () -> Unit = {
        Text("批量保存视频或图集需要存储权限。")
    }
    val lambda933961367: @Composable RowScope.() -> Unit = {
        Text("授权")
    }
    val lambda172246630: @Composable () -> Unit = {
        Text("批量下载解析", fontWeight = FontWeight.Bold, fontSize = 17.sp, color = Color.White)
    }
    val lambda649792675: @Composable () -> Unit = {
        Text("批量功能需登录后使用。")
    }
    /**
     * The 2.dp padding shrinks the drawn glyph inside its icon bounds.
     */
    val lambdaNeg1629907701: @Composable () -> Unit = {
        Icon(Icons.Default.PhotoLibrary, contentDescription = null, modifier = Modifier.padding(2.dp), tint = Color.White)
    }
    val lambda1967407147: @Composable RowScope.() -> Unit = {
        Text("去登录")
    }
}
