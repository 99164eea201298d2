/*
 * Lets the user pick a video, shows ten evenly spaced frames under a looping preview, and cuts the
 * chosen span with ffmpeg before passing the result to the album. The selection lives in Compose
 * state as two fractions of the total duration. The slider reports new fractions through a
 * callback, the preview player turns them into millisecond bounds, and export turns them into
 * ffmpeg start and length strings. Export copies the picked content into a cache file, runs a
 * stream-copy cut into a second cache file, then saves that file. Below Android Q it first needs
 * write-storage permission and keeps the export as a pending action until the permission result
 * arrives.
 */
package com.welrivex.analyseTools

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

class VideoCropActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val context = LocalContext.current
                val scope = rememberCoroutineScope()

                var videoUri by remember { mutableStateOf<Uri?>(null) }
                var totalDuration by remember { mutableLongStateOf(0L) }
                // Start and end of the selection as fractions of totalDuration, with the slider
                // keeping start at least 0.1 below end; for a 40000 ms video, 0.25 and 0.75 select
                // 10000 to 30000 ms.
                var startRatio by remember { mutableFloatStateOf(0f) }
                var endRatio by remember { mutableFloatStateOf(1f) }
                val thumbnails = remember { mutableStateListOf<Bitmap>() }
                var isExporting by remember { mutableStateOf(false) }

                // --- 权限相关逻辑 ---
                var showPermissionDialog by remember { mutableStateOf(false) }
                // Holds the export closure while the permission request is open; the launcher
                // callback runs it only when permission is granted and clears it in both outcomes,
                // so a later grant cannot replay an old export.
                var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }

                val permissionLauncher = rememberLauncherForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { isGranted ->
                    if (isGranted) {
                        pendingAction?.invoke()
                    } else {
                        Toast.makeText(context, "未获得权限，无法保存视频", Toast.LENGTH_SHORT).show()
                    }
                    pendingAction = null
                }

                // Only a RESULT_OK reply replaces videoUri, so a cancelled pick keeps the current
                // video and its selection.
                val pickVideoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
                    if (res.resultCode == RESULT_OK) videoUri = res.data?.data
                }

                // Keyed on videoUri, so every new pick reloads the duration and thumbnails; while
                // the URI is null the block does nothing.
                LaunchedEffect(videoUri) {
                    videoUri?.let { uri ->
                        withContext(Dispatchers.IO) {
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(context, uri)
                                // A missing duration key gives 0, which makes step 0, so all ten
                                // frames are then taken at time zero.
                                totalDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                                val tempThumbs = mutableListOf<Bitmap>()
                                // Step is in milliseconds and getFrameAtTime takes microseconds,
                                // hence the factor 1000; with 40000 ms the step is 4000 ms and
                                // frames come from 0, 4 s, ... 36 s, never from the very end.
                                val step = totalDuration / 10
                                for (i in 0 until 10) {
                                    // Frames that come back null are skipped, so the strip can
                                    // hold fewer than ten images.
                                    retriever.getFrameAtTime(i * step * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { tempThumbs.add(it) }
                                }
                                // State is written on Main; the list is replaced in one step and
                                // the ratios reset, so a new video starts fully selected.
                                withContext(Dispatchers.Main) {
                                    thumbnails.clear()
                                    thumbnails.addAll(tempThumbs)
                                    startRatio = 0f
                                    endRatio = 1f
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Runs on success and on failure, so the retriever is released
                                // whatever setDataSource or extraction threw.
                                retriever.release()
                            }
                        }
                    }
                }

                Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF7F7F7))) {
                    // 顶部工具栏
                    Surface(
                        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
                        color = Color.White,
                        shadowElevation = 2.dp
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IconButton(onClick = { finish() }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                            }
                            Text(text = "视频裁剪", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            // Export button: builds the export closure and runs it at once or
                            // after the storage permission flow.
                            Button(
                                onClick = {
                                    videoUri?.let { uri ->
                                        // 定义导出逻辑
                                        val exportAction: () -> Unit = {
                                            isExporting = true
                                            scope.launch(Dispatchers.IO) {
                                                // The millisecond timestamp in the name gives each
                                                // export its own file in the external cache.
                                                val outputFile = File(context.externalCacheDir, "crop_${System.currentTimeMillis()}.mp4")
                                                // Ratios become ffmpeg time strings; 40000 ms with
                                                // 0.25 to 0.75 gives start 00:00:10.00 and duration
                                                // 00:00:20.00.
                                                val start = formatFfmpegTime((totalDuration * startRatio).toLong())
                                                val duration = formatFfmpegTime((totalDuration * (endRatio - startRatio)).toLong())
                                                // Runs on the IO dispatcher before ffmpeg starts, so
                                                // ffmpeg reads a plain file path instead of a
                                                // content URI.
                                                val input = copyUriToCache(context, uri)
                                                // -ss before -i seeks the input, -t sets the length
                                                // of the cut, -c copy copies the streams without
                                                // re-encoding and -y overwrites any existing output
                                                // file.
                                                val cmd = "-ss $start -i \"$input\" -t $duration -c copy -y \"${outputFile.absolutePath}\""
                                                // executeAsync returns at once; the callback runs
                                                // when the session ends, clears isExporting, then
                                                // moves to Main for the toast or the album save.
                                                FFmpegKit.executeAsync(cmd) { session ->
                                                    isExporting = false
                                                    scope.launch(Dispatchers.Main) {
                                                        if (ReturnCode.isSuccess(session.returnCode)) {
                                                            // 保存到相册
                                                            saveVideoToGallery(context, outputFile.absolutePath)
                                                        } else Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                            }
                                        }

                                        // 权限检查
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // From Android Q on, no storage permission is asked
                                            // for and the export starts directly.
                                            exportAction()
                                        } else {
                                            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                exportAction()
                                            } else {
                                                // The export is parked here and the dialog is shown;
                                                // the permission launcher's callback runs it if the
                                                // user grants access.
                                                pendingAction = exportAction
                                                showPermissionDialog = true
                                            }
                                        }
                                    }
                                },
                                enabled = !isExporting && videoUri != null,
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5C6BC0))
                            ) {
                                // While exporting, a small spinner replaces the label, and the
                                // button is disabled as well.
                                if (isExporting) CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                                else Text("导出")
                            }
                        }
                    }

                    // 视频预览区域
                    if (videoUri == null) {
                        Box(Modifier.fillMaxSize(), Alignment.Center) {
                            // Opens the system picker on the MediaStore video collection; the
                            // chosen URI comes back through pickVideoLauncher.
                            OutlinedButton(onClick = {
                                pickVideoLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
                            }) { Text("选择视频") }
                        }
                    } else {
                        // weight(1f) gives the preview all height left after the toolbar, the
                        // duration text, the slider and the spacer.
                        Box(Modifier.weight(1f).fillMaxWidth().padding(20.dp), Alignment.Center) {
                            // The !! holds because this branch runs only when videoUri is
                            // non-null; the bounds are recomputed on every ratio change, so
                            // dragging a handle re-seeks or re-bounds the player.
                            VideoPreviewPlayer(videoUri!!, (totalDuration * startRatio).toLong(), (totalDuration * endRatio).toLong())
                        }

                        // 剪辑预览提示
                        Text(
                            text = "当前选择时长: ${(totalDuration * (endRatio - startRatio) / 1000).toInt()}s",
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )

                        // The callback writes both ratios back, and recomposition feeds them into
                        // the slider, the duration text and the player.
                        SmoothTrimSlider(thumbnails, startRatio, endRatio) { s, e ->
                            startRatio = s; endRatio = e
                        }
                        Spacer(Modifier.height(50.dp))
                    }
                }

                // 权限对话框
                if (showPermissionDialog) {
                    // Only explains the request; the confirm button closes it and starts the
                    // system permission prompt through permissionLauncher.
                    AlertDialog(
                        onDismissRequest = { showPermissionDialog = false },
                        confirmButton = {
                            Button(onClick = {
                                showPermissionDialog = false
                                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }) { Text("去授权") }
                        },
                        dismissButton = { TextButton(onClick = { showPermissionDialog = false }) { Text("取消") } },
                        title = { Text("需要存储权限") },
                        text = { Text("保存视频到相册需要存储权限") }
                    )
                }
            }
        }
    }
}

/**
 * Stateless range slider: draws the thumbnail strip, dims everything outside the selection, frames
 * the selection and places two drag handles; the caller owns both ratios.
 */
@Composable
fun SmoothTrimSlider(
    thumbnails: List<android.graphics.Bitmap>,
    startRatio: Float,
    endRatio: Float,
    onRangeChange: (Float, Float) -> Unit
) {
    val density = LocalDensity.current
    val handleWidth = 24.dp
    // Handle width in pixels, used to centre each handle on its edge of the selection.
    val handleWidthPx = with(density) { handleWidth.toPx() }

    // Padding of one handle width on each side leaves room for a handle centred at ratio 0 or 1,
    // which sticks out half its width past the track.
    Box(modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = handleWidth)) {

        // 1. 底层：缩略图
        Row(modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)).border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))) {
            // Each thumbnail gets equal weight, so however many frames loaded, they share the
            // track width evenly.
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
            // Track width in pixels after padding; every conversion between ratio and pixels in
            // the slider uses this value.
            val maxWidthPx = constraints.maxWidth.toFloat()

            // 2. 蒙层和选取框
            Canvas(Modifier.fillMaxSize()) {
                // With a 300 px track, start 0.2 and end 0.7, the first rect dims 0 to 60 px, the
                // second dims 210 to 300 px and the outline spans 60 to 210 px.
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
                        detectHorizontalDragGestures { change, dragAmount ->
                            change.consume()
                            // dragAmount 是相对于当前位置的位移，按宽度换算成比例累加
                            val newStart = (startRatio + dragAmount / maxWidthPx).coerceIn(0f, endRatio - 0.1f)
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
                            // Mirror of the left handle: end stays at least 0.1 above start and at
                            // most 1.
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

/**
 * Builds one ExoPlayer per URI, seeks to the start bound when it moves, polls every 200 ms to jump
 * back from the end bound, and releases the player when it leaves composition.
 */
@Composable
fun VideoPreviewPlayer(uri: Uri, startMs: Long, endMs: Long) {
    val context = LocalContext.current
    // remember(uri) builds and prepares a new player only when the URI changes; ratio changes
    // reuse it.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
    }

    // Keyed on startMs alone, so moving the start handle pauses and seeks, while moving only the
    // end handle leaves playback running.
    LaunchedEffect(startMs) { player.pause(); player.seekTo(startMs) }
    LaunchedEffect(player, startMs, endMs) {
        // Cancelled and restarted when any key changes or the composable leaves; playback can run
        // up to about 200 ms past endMs before it jumps back.
        while(true) { if (player.currentPosition >= endMs) player.seekTo(startMs); delay(200) }
    }

    // factory runs once, attaching the remembered player; useController = false hides the built-in
    // playback controls.
    AndroidView(
        factory = { PlayerView(it).apply { this.player = player; useController = false } },
        modifier = Modifier.fillMaxWidth().aspectRatio(16/9f).clip(RoundedCornerShape(12.dp))
    )
    // Releases the player on leaving composition, and also the old one when a new URI yields a new
    // player key.
    DisposableEffect(player) { onDispose { player.release() } }
}

/**
 * Splits milliseconds into h:mm:ss.ss for ffmpeg; 3725500 ms gives h 1, m 2, s 5.5 and so
 * "01:02:05.50".
 */
fun formatFfmpegTime(ms: Long): String {
    val h = ms / 3600000
    val m = (ms / 60000) % 60
    val s = (ms % 60000) / 1000f
    // %05.2f pads seconds to two integer digits plus two decimals; hours are not capped at 24.
    // Locale.US keeps the decimal point that ffmpeg reads, whatever the device's locale.
    return String.format(Locale.US, "%02d:%02d:%05.2f", h, m, s)
}

fun copyUriToCache(context: Context, uri: Uri): String {
    // The name is fixed, so each export overwrites the previous source copy in the external cache.
    val destFile = File(context.externalCacheDir, "temp_src.mp4")
    // If openInputStream returns null nothing is copied, but the path is still returned.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(destFile).use { output -> input.copyTo(output) }
    }
    return destFile.absolutePath
}
/** Copies the exported video into the album and says how it went. */
fun saveVideoToGallery(context: Context, path: String) {
    val file = File(path)
    val saved = try {
        // The lambda streams the exported file into the output stream it is given; the Boolean
        // that saveToAlbum returns becomes the result.
        saveToAlbum(context, file.name, true) { out -> file.inputStream().use { it.copyTo(out) } }
    } catch (e: Exception) {
        // Any exception from the save or the file read counts as a failed save rather than
        // escaping to the caller.
        false
    }
    // Shows a Toast, so it must be called on the main thread; the export callback moves to Main
    // before calling it.
    Toast.makeText(context, if (saved) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
}
