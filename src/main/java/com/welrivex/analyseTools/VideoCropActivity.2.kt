package com.welrivex.analyseTools

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

@Composable
fun SmoothTrimSlider(
    thumbnails: List<android.graphics.Bitmap>,
    startRatio: Float,
    endRatio: Float,
    onRangeChange: (Float, Float) -> Unit
) {
    val density = LocalDensity.current
    val handleWidth = 24.dp
    val handleWidthPx = with(density) { handleWidth.toPx() }

    Box(modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = handleWidth)) {

        // 1. 底层：缩略图
        Row(modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)).border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))) {
            thumbnails.forEach { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentScale = ContentScale.Crop // 保持比例，不拉伸
                )
            }
        }

        BoxWithConstraints(Modifier.fillMaxSize()) {
            val maxWidthPx = constraints.maxWidth.toFloat()

            // 2. 蒙层和选取框
            Canvas(Modifier.fillMaxSize()) {
                // Both ratios are fractions of the inner width, so with a width of 300px and
                // startRatio 0.2 the left mask covers 60px.
                drawRect(color = Color.Black.copy(alpha = 0.6f), size = size.copy(width = maxWidthPx * startRatio))
                drawRect(color = Color.Black.copy(alpha = 0.6f), topLeft = Offset(maxWidthPx * endRatio, 0f), size = size.copy(width = maxWidthPx * (1 - endRatio)))
                drawRect(color = Color(0xFF5C6BC0), topLeft = Offset(maxWidthPx * startRatio, 0f), size = size.copy(width = (endRatio - startRatio) * maxWidthPx), style = Stroke(width = 4.dp.toPx()))
            }

            // 3. 拖拽把手
            // 左把手
            Box(
                modifier = Modifier
                    .fillMaxHeight().width(handleWidth)
                    .offset { IntOffset((maxWidthPx * startRatio - handleWidthPx / 2).roundToInt(), 0) }
                    .pointerInput(startRatio, endRatio) {
                        // pointerInput is keyed on both ratios, so the gesture block restarts with
                        // fresh values after each change; each dragAmount is added to the latest
                        // ratio rather than to a stale one.
                        detectHorizontalDragGestures { change, dragAmount ->
                            change.consume()
                            // dragAmount 是相对于当前位置的位移，按宽度换算成比例累加
                            val newStart = (startRatio + dragAmount / maxWidthPx).coerceIn(0f, endRatio - 0.1f)
                            // Only the start changes here; the parent must store the new pair and
                            // pass it back, otherwise the handle does not move.
                            onRangeChange(newStart, endRatio)
                        }
                    }
                    .background(Color(0xFF5C6BC0), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) { Text("||", color = Color.White, fontSize = 10.sp) }

            // 右把手
            Box(
                modifier = Modifier
                    .fillMaxHeight().width(handleWidth)
                    .offset { IntOffset((maxWidthPx * endRatio - handleWidthPx / 2).roundToInt(), 0) }
                    .pointerInput(startRatio, endRatio) {
                        detectHorizontalDragGestures { change, dragAmount ->
                            change.consume()
                            // The end handle is clamped to at least 0.1 above startRatio and at
                            // most 1, mirroring the start handle, so the selection never shrinks
                            // below a tenth of the width or leaves the strip.
                            val newEnd = (endRatio + dragAmount / maxWidthPx).coerceIn(startRatio + 0.1f, 1f)
                            onRangeChange(startRatio, newEnd)
                        }
                    }
                    .background(Color(0xFF5C6BC0), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) { Text("||", color = Color.White, fontSize = 10.sp) }
        }
    }
}

@Composable
fun VideoPreviewPlayer(uri: Uri, startMs: Long, endMs: Long) {
    val context = LocalContext.current
    // The player is recreated only when the uri changes; the DisposableEffect below releases it
    // when leaving composition or when a new player replaces it.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
    }

    // Changing the start pauses playback and jumps to the new start so the preview shows the first
    // frame of the cut.
    LaunchedEffect(startMs) { player.pause(); player.seekTo(startMs) }
    LaunchedEffect(player, startMs, endMs) {
        // Polled every 200 ms, so playback may run up to about 200 ms past endMs before it jumps
        // back to startMs.
        while(true) { if (player.currentPosition >= endMs) player.seekTo(startMs); delay(200) }
    }

    AndroidView(
        factory = { PlayerView(it).apply { this.player = player; useController = false } },
        modifier = Modifier.fillMaxWidth().aspectRatio(16/9f).clip(RoundedCornerShape(12.dp))
    )
    DisposableEffect(player) { onDispose { player.release() } }
}

fun formatFfmpegTime(ms: Long): String {
    val h = ms / 3600000
    val m = (ms / 60000) % 60
    // Seconds keep the millisecond remainder as a fraction, so 3723450 ms becomes 01:02:03.45.
    val s = (ms % 60000) / 1000f
    // %05.2f pads seconds to two integer digits plus two decimals; hours are not capped at 24.
    return String.format("%02d:%02d:%05.2f", h, m, s)
}

fun copyUriToCache(context: Context, uri: Uri): String {
    // A fixed file name means each call overwrites the previous copy.
    val destFile = File(context.externalCacheDir, "temp_src.mp4")
    // If the stream cannot be opened, nothing is copied, yet the path is still returned.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(destFile).use { output -> input.copyTo(output) }
    }
    return destFile.absolutePath
}
