package com.welrivex.analyseTools

import android.content.Context
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.VideoAnalyseCardContent(inputContent: MutableState<String>, context: Context,
                                        clearUrl: () -> Unit,
                                        message: MutableState<String>
) {
    Column(
        modifier = Modifier.Companion.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        TextField(
            value = inputContent.readInput(),
            onValueChange = { inputContent.setInput(it) },
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(100.dp),
            placeholder = { Text("请粘贴视频链接") },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Companion.Transparent,
                unfocusedContainerColor = Color.Companion.Transparent,
                focusedIndicatorColor = Color.Companion.Transparent,
                unfocusedIndicatorColor = Color.Companion.Transparent
            )
        )
        Divider(thickness = 1.dp, color = Color(0xFFF0F0F0))
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.Companion.Top
        ) {
            TextButton(
                onClick = {
                    inputContent.setInput("")
                    clearUrl()
                },
                modifier = Modifier.Companion.weight(1f)
            ) { Text("清空") }
            // Vertical separator between the two buttons
            Box(
                modifier = Modifier.Companion
                    .width(1.dp)
                    .height(24.dp)
                    .align(Alignment.Companion.CenterVertically)
                    .background(Color(0xFFF0F0F0))
            )
            TextButton(
                onClick = {
                    val pastedText = context.handlePaste()
                    if (pastedText.isNotBlank()) {
                        inputContent.setInput(pastedText)
                        message.setMessage("已粘贴剪切板内容")
                    } else {
                        message.setMessage("剪切板为空，请先复制链接")
                    }
                },
                modifier = Modifier.Companion.weight(1f)
            ) { Text("粘贴") }

        }
    }
}

fun onStartAnalyseClick(
    isLoggedIn: () -> Boolean,
    onAnalyse: (String) -> Unit,
    inputContent: MutableState<String>,
    showLogin: MutableState<Boolean>
) {
    // Without a login, the input is left untouched and only the login dialog is requested; the
    // caller must retry analysis after login.
    if (isLoggedIn()) {
        onAnalyse(inputContent.readInput())
    } else {
        showLogin.setShowLogin(true)
    }
}

@Composable
fun RowScope.AnalyseButtonContent(isLoading: MutableState<Boolean>) {
    // While loading, the spinner replaces both icon and label so the button keeps roughly its size
    // at 20dp.
    if (isLoading.isLoading()) {
        CircularProgressIndicator(
            modifier = Modifier.Companion.size(20.dp),
            color = Color.Companion.White,
            strokeWidth = 2.5.dp
        )
    } else {
        Icon(
            imageVector = Icons.Default.AutoFixHigh,
            contentDescription = null,
            modifier = Modifier.Companion.size(20.dp)
        )
        Spacer(modifier = Modifier.Companion.width(8.dp))
        Text(
            text = "立即开始解析",
            fontSize = 16.sp,
            fontWeight = FontWeight.Companion.Bold
        )
    }
}

/**
 * Writes intValue directly so callers can change the selected index without touching the state
 * object's other members.
 */
fun MutableIntState.setVideoIndex(to:Int){
    intValue = to
}

fun createVideoView (ctx: Context): VideoView {
    // Each view gets its own MediaController so playback controls are attached as soon as the view
    // is created.
    return VideoView(ctx).apply {
        val mediaController = MediaController(ctx)
        setMediaController(mediaController)
    }
}
// Reloads the video only when the play address has changed
fun updateVideoView (videoData: AnalyseData, videoView: VideoView){
    // The tag remembers which address is loaded, so recompositions with the same address do not
    // restart playback; a null tag never equals a non-null address, so the first update always
    // loads.
    if (videoView.tag != videoData.playAddr) {
        // The tag is set before loading so that a repeated update for the same address during
        // startup is skipped.
        videoView.tag = videoData.playAddr
        videoView.setVideoPath(videoData.playAddr)
        videoView.start()
    }
}

fun onAnalyseClick(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    videoData: AnalyseData,
    inputContent: MutableState<String>,
    message: MutableState<String>,
    context: Context,
    apiResponse: MutableState<String>,
    videoContent: MutableState<Boolean>
){
    // Analysis requires a logged-in user; without one only the login prompt is shown and no task
    // is launched.
    if (AppState.globalUserData == null) {
        state.setShowLogin(true)
    } else {
        // The task runs in the caller's scope, so it is cancelled when that scope ends, and a
        // second click starts a second task alongside the first.
        scope.launch {
            VideoAnalyseTask(videoData, inputContent, message, context, apiResponse, videoContent)
        }
    }
}

fun copyDescription(context:Context, videoData: AnalyseData, message: MutableState<String>) {
    // The label and a result message are passed on; the callback routes the clipboard outcome into
    // the shared message state.
    context.copyToClipboard(
        videoData.desc, "文案"
    ) { newMessage -> message.setMessage(newMessage) }
}
fun copyPlayAddress(context:Context, videoData: AnalyseData, message: MutableState<String>) {
    context.copyToClipboard(
        videoData.playAddr, "链接"
    ) { newMessage -> message.setMessage(newMessage) }
}
