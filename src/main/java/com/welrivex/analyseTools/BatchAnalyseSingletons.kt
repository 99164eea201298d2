/*
 * Holds fixed Chinese labels and white icons as composable lambdas in one object, so every read
 * returns the same lambda instance instead of a new one built at each call site. The
 * RowScope-receiver entries fit button content slots, and the plain ones fit titles, bodies,
 * placeholders and icon slots.
 */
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

// 批量页面使用的 @Composable lambda 单例
internal object BatchAnalyseSingletons {

    /**
     * The RowScope receiver matches the content parameter of Material 3 buttons, so this can be
     * passed directly as a button's content.
     */
    val clearButtonText: @Composable RowScope.() -> Unit = {
        Text("清空")
    }
    val quickPasteButtonText: @Composable RowScope.() -> Unit = {
        Text("快速粘贴")
    }
    /**
     * The suppression silences the deprecation warning on Icons.Default.ArrowBack, and the null
     * contentDescription keeps accessibility services from announcing the icon.
     */
    @Suppress("DEPRECATION")
    val backIconWhite: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
    }
    val noticeTitleText: @Composable () -> Unit = {
        Text("提示")
    }
    val linkPlaceholderText: @Composable () -> Unit = {
        Text("在此粘贴作者主页链接...", fontSize = 13.sp)
    }
    /**
     * Draws nothing, for a slot that needs a non-null composable but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = {}
    val downloadingTitleText: @Composable () -> Unit = {
        Text("批量下载中", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
    val permissionTitleText: @Composable () -> Unit = {
        Text("权限说明")
    }
    val permissionBodyText: @Composable () -> Unit = {
        Text("批量保存视频或图集需要存储权限。")
    }
    val grantButtonText: @Composable RowScope.() -> Unit = {
        Text("授权")
    }
    val screenTitleText: @Composable () -> Unit = {
        Text("批量下载解析", fontWeight = FontWeight.Bold, fontSize = 17.sp, color = Color.White)
    }
    val loginNeededText: @Composable () -> Unit = {
        Text("批量功能需登录后使用。")
    }
    val photoLibraryIcon: @Composable () -> Unit = {
        Icon(Icons.Default.PhotoLibrary, contentDescription = null, modifier = Modifier.padding(2.dp), tint = Color.White)
    }
    val goToLoginButtonText: @Composable RowScope.() -> Unit = {
        Text("去登录")
    }
}
