/*
 * Holds ready-made composable lambdas for a video crop screen: a black back arrow, the content of
 * a select-video button, and the texts of a dialog that asks for storage permission. Since they
 * are vals of an object, each lambda is built once and shared by every caller.
 */
package com.welrivex.analyseTools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object VideoCropSingletons {
    internal val backIconBlack: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            contentDescription = null,
            tint = Color.Black
        )
    }

    /**
     * The RowScope receiver lets this fill a Button-style content slot, where the 8.dp spacer
     * keeps the icon apart from the "select video" label.
     */
    internal val selectVideoButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.VideoLibrary,
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text("选择视频")
    }

    internal val permissionTitleText: @Composable () -> Unit = {
        Text("权限申请说明", fontWeight = FontWeight.Bold)
    }

    /**
     * Tells the user that storage permission is needed to save the cropped video to their photo
     * album.
     */
    internal val permissionBodyText: @Composable () -> Unit = {
        Text("为了将裁剪完成的视频保存到您的相册，我们需要申请存储权限。")
    }

    /**
     * Agree and later labels take RowScope so they can go straight into button content slots.
     */
    internal val agreeButtonText: @Composable RowScope.() -> Unit = {
        Text("同意授权")
    }

    internal val laterButtonText: @Composable RowScope.() -> Unit = {
        Text("以后再说")
    }
}
