/*
 * Lets the user pick a video, watch it, mark rectangles over the picture and export a copy in
 * which those regions are handed to VideoProcessor for removal. Picking a video sets videoUri.
 * That starts a background pass that pulls up to ten timeline thumbnails, and it replaces the
 * placeholder with an ExoPlayer view that has a drawing canvas of the same 9:16 size on top. The
 * rectangles are kept in a Compose state list in canvas pixels. On export, the rectangles, the
 * canvas size and the URI go to handleExport on the IO dispatcher, which scales them to the
 * video's own width and height, copies the video to the external cache and passes both paths to
 * VideoProcessor. The result comes back through a callback that switches to the main thread to
 * clear the busy flag and show a toast.
 */
package com.welrivex.analyseTools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the whole editor in one setContent block. All editing state is held in remember calls
 * there, so it lasts across recompositions but is not kept when the activity is re-created.
 */
class VideoEditActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val context = LocalContext.current
                val scope = rememberCoroutineScope()

                // 1. 状态管理
                var videoUri by remember { mutableStateOf<Uri?>(null) }
                // Feeds VideoPlayer's playWhenReady. It starts true, so playback begins as soon as
                // the player is ready.
                var isPlaying by remember { mutableStateOf(true) }
                var currentTool by remember { mutableStateOf(2) } // 0:文字, 1:图片, 2:涂抹
                // Position and duration are in milliseconds. VideoPlayer's progress callback
                // writes them about every 200 ms, and only the timeline reads them.
                var position by remember { mutableStateOf(0L) }
                var duration by remember { mutableStateOf(0L) }
                // Marked regions in canvas pixels, which is the space the export step scales from.
                // Its size is one of the keys that restart the gesture handler below.
                val watermarkRects = remember { mutableStateListOf<Rect>() }
                // -1 means no rectangle is selected; any other value is an index into
                // watermarkRects.
                var selectedIndex by remember { mutableStateOf(-1) }

                // 2. 交互相关状态
                var isDragging by remember { mutableStateOf(false) }
                var dragStart by remember { mutableStateOf(Offset.Zero) }
                var dragEnd by remember { mutableStateOf(Offset.Zero) }
                // Passed into detectDrag together with its setter, so the gesture code can both
                // read and change it.
                var handleType by remember { mutableStateOf(HandleType.NONE) }

                // 3. 视频播放与预览状态
                var canvasSize by remember { mutableStateOf(IntSize.Zero) }
                val thumbnails = remember { mutableStateListOf<Bitmap>() }

                // True from the export tap until the result callback runs. It disables the export
                // button and swaps its label for a spinner, so a second export cannot start in the
                // meantime.
                var isProcessing by remember { mutableStateOf(false) }

                // 4. 选择视频逻辑
                val videoPicker = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Only a successful result that carries a URI replaces videoUri; a
                        // cancelled picker keeps the current video.
                        result.data?.data?.let { videoUri = it }
                    }
                }

                fun pickVideo() {
                    // CATEGORY_OPENABLE asks for a document that can be opened as a stream, which
                    // both the retriever and the cache copy need.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "video/*"
                    }
                    videoPicker.launch(intent)
                }

                // 视频变化时提取时间轴缩略图
                LaunchedEffect(videoUri) {
                    // Keyed on videoUri, so a new pick cancels any running pass and starts again.
                    // With no video the effect does nothing.
                    val uri = videoUri ?: return@LaunchedEffect
                    // Cleared before the slow work so frames from an old video do not stay beside
                    // a new one.
                    thumbnails.clear()
                    val frames = withContext(Dispatchers.IO) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(context, uri)
                            // getFrameAtTime takes microseconds, hence the factor 1000. For a
                            // 30000 ms video, index 3 asks for 30000*1000*3/10 = 9,000,000 µs,
                            // nine seconds in. A missing duration gives 0, so all ten requests are
                            // for time 0. mapNotNull drops frames the retriever cannot give, so
                            // fewer than ten may come back.
                            val durationMs =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toLong() ?: 0L
                            (0 until 10).mapNotNull { index ->
                                retriever.getFrameAtTime(durationMs * 1000 * index / 10)
                            }
                        } catch (e: Exception) {
                            // Any failure leaves the strip empty instead of ending the effect with
                            // an exception.
                            emptyList()
                        } finally {
                            // Runs on both the success and the failure path, so the retriever is
                            // freed either way.
                            retriever.release()
                        }
                    }
                    // Runs back in the effect's own coroutine once the IO block has returned, so
                    // the state list is changed outside Dispatchers.IO.
                    thumbnails.addAll(frames)
                }

                // 5. UI 结构
                Scaffold(
                    topBar = {
                        Surface(shadowElevation = 1.dp) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .statusBarsPadding()
                                    .height(56.dp)
                                    .background(Color.White)
                                    .padding(horizontal = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                IconButton(onClick = { finish() }) {
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                                }
                                Text("去水印编辑", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                                // Enabled only with a video loaded and no export running; the
                                // videoUri check inside the handler repeats the null test.
                                Button(
                                    onClick = {
                                        videoUri?.let { uri ->
                                            if (watermarkRects.isEmpty()) {
                                                // With no regions there is nothing to remove, so the
                                                // tap ends with a toast and isProcessing stays
                                                // false.
                                                Toast.makeText(context, "请先涂抹水印区域", Toast.LENGTH_SHORT)
                                                    .show()
                                                return@let
                                            }
                                            // Set before the launch so the button is disabled at
                                            // once, before any background work starts.
                                            isProcessing = true
                                            // handleExport does blocking retriever and file work,
                                            // so it runs on the IO dispatcher. Its callback is
                                            // moved to Main before it touches Compose state or
                                            // shows a toast.
                                            scope.launch(Dispatchers.IO) {
                                                handleExport(
                                                    context,
                                                    uri,
                                                    watermarkRects,
                                                    canvasSize
                                                ) { success, msg ->
                                                    scope.launch(Dispatchers.Main) {
                                                        isProcessing = false
                                                        // On success msg is the output path; on failure it
                                                        // is an error message, which may be null.
                                                        Toast.makeText(
                                                            context,
                                                            if (success) "处理成功: $msg" else "失败: $msg",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    modifier = Modifier.height(30.dp),
                                    enabled = !isProcessing && videoUri != null,
                                    shape = RoundedCornerShape(6.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5C6BC0))
                                ) {
                                    // The spinner replaces the label for as long as isProcessing
                                    // is true.
                                    if (isProcessing) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(16.dp),
                                            color = Color.White,
                                            strokeWidth = 2.dp
                                        )
                                    } else {
                                        Text("导出", color = Color.White, fontSize = 12.sp)
                                    }
                                }
                            }
                        }
                    },
                    bottomBar = {
                        Column(
                            modifier = Modifier.background(Color.White), // 纯白背景
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 顶部淡灰细线
                            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF5F5F5))
                            // 这里的 Row 是图标按钮栏
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Only index 2 changes the preview, by showing the drawing canvas.
                                // Choosing 0 or 1 only changes which item is highlighted.
                                BottomToolItem(
                                    icon = Icons.Default.TextFields,
                                    label = "文字",
                                    isActive = (currentTool == 0),
                                    onClick = { currentTool = 0 }
                                )
                                BottomToolItem(
                                    icon = Icons.Default.Image,
                                    label = "图片",
                                    isActive = (currentTool == 1),
                                    onClick = { currentTool = 1 }
                                )
                                BottomToolItem(
                                    icon = Icons.Default.Brush,
                                    label = "涂抹",
                                    isActive = (currentTool == 2),
                                    onClick = { currentTool = 2 }
                                )
                            }
                            // 底部导航栏占位
                            Spacer(modifier = Modifier.navigationBarsPadding())
                        }
                    }
                ) { padding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .background(Color(0xFFFBFBFB))
                    ) {
                        // Until a video is picked, only the placeholder button is shown, and it
                        // opens the picker.
                        if (videoUri == null) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                SelectPlaceholder { pickVideo() }
                            }
                        } else {
                            // 视频预览面板
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                                    .padding(vertical = 20.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                videoUri?.let {
                                    // The player reports progress through this lambda, which
                                    // copies the values into the state the timeline reads.
                                    VideoPlayer(uri = it, isPlaying = isPlaying) { p, d ->
                                        position = p
                                        duration = d
                                    }
                                }

                                // 涂抹区域绘制层
                                if (currentTool == 2) {
                                    // Placed in the same Box as the player with the same full
                                    // width and 9:16 ratio. Both therefore fill one area, and a
                                    // point on the canvas lies over the same point of the
                                    // stretched picture.
                                    Canvas(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(9f / 16f)
                                            .onGloballyPositioned { canvasSize = it.size }
                                            .pointerInput(watermarkRects.size, selectedIndex) {
                                                // detectDrag receives handleType and selectedIndex
                                                // as the values they hold when this block starts,
                                                // plus setters for all the drag state. The block is
                                                // keyed on the rectangle count and the selected
                                                // index, so it restarts with fresh values when
                                                // either changes.
                                                detectDrag(
                                                    watermarkRects,
                                                    handleType,
                                                    selectedIndex,
                                                    { handleType = it },
                                                    { selectedIndex = it },
                                                    { isDragging = it },
                                                    { dragStart = it },
                                                    { dragEnd = it })
                                            }
                                    ) {
                                        // The selected rectangle is drawn in blue with white dots
                                        // at its top-left and bottom-right corners; the others are
                                        // red. Each is filled at 30% alpha and outlined with a 2
                                        // dp stroke.
                                        watermarkRects.forEachIndexed { index, rect ->
                                            val isSelected = index == selectedIndex
                                            val color =
                                                if (isSelected) Color(0xFF5C6BC0) else Color.Red
                                            drawRect(
                                                color.copy(alpha = 0.3f),
                                                rect.topLeft,
                                                rect.size
                                            )
                                            drawRect(
                                                color,
                                                rect.topLeft,
                                                rect.size,
                                                style = Stroke(2.dp.toPx())
                                            )
                                            if (isSelected) {
                                                drawCircle(
                                                    Color.White,
                                                    8.dp.toPx(),
                                                    rect.topLeft
                                                ); drawCircle(
                                                    Color.White,
                                                    8.dp.toPx(),
                                                    rect.bottomRight
                                                )
                                            }
                                        }
                                        // Its size is dragEnd minus dragStart. A start of (100,
                                        // 200) and an end of (160, 230) give a 60 by 30 px
                                        // preview.
                                        if (isDragging) drawRect(
                                            Color.Red.copy(alpha = 0.3f),
                                            dragStart,
                                            (dragEnd - dragStart).let { Size(it.x, it.y) }
                                        )
                                    }
                                }
                            }

                            // 底部时间轴
                            TimelineView(thumbnails, position, duration)
                        }
                    }
                }
            }
        }
    }


    // 工具函数：将 Uri 复制到缓存目录获取绝对路径
    private fun copyUriToCache(context: Context, uri: Uri): String? {
        return try {
            // Every call writes to the same temp_video.mp4 in the external cache, so each export
            // replaces the previous copy.
            val file = File(context.externalCacheDir, "temp_video.mp4")
            // When the resolver returns no stream nothing is written and null is returned.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            // Returned only after use has closed both streams, so the file is complete when the
            // path is read.
            file.absolutePath
        } catch (e: Exception) {
            // Any exception while opening or copying is turned into null, which the caller reports
            // as a read failure.
            null
        }
    }

    /**
     * Turns on-screen rectangles into video-pixel rectangles and starts the removal. Failures in
     * the steps here are reported through onResult with false and a message. On the normal path,
     * the result comes from VideoProcessor's callback.
     */
    internal suspend fun handleExport(
        context: Context,
        uri: Uri,
        rects: List<Rect>,
        canvasSize: IntSize,
        onResult: (Boolean, String?) -> Unit
    ) {
        // 1. 获取视频原始宽高，用于坐标缩放
        val mmr = MediaMetadataRetriever()
        try {
            // Only the width and height are read here; the retriever is not used for frames.
            mmr.setDataSource(context, uri)
            val videoWidth =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val videoHeight =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            // The retriever is released here on the success path; if setDataSource or
            // extractMetadata throws, the catch below releases it (a second release does nothing).
            mmr.release()

            // 2. 将屏幕上的 Rects 映射回视频真实分辨率
            val scaleX = videoWidth.toFloat() / canvasSize.width
            // Each axis is scaled on its own because the player stretches the video to the 9:16
            // box. A 1080x1920 video on a 540x960 canvas gives 2 on both axes, while a 1920x1080
            // video on the same canvas gives about 3.56 across and 1.125 down.
            val scaleY = videoHeight.toFloat() / canvasSize.height

            // android.graphics.Rect takes right and bottom, so they are left and top plus the
            // width and height, each held at no less than 10 pixels; left and top are held at no
            // less than 0. No upper limit keeps a region inside the frame.
            val videoRects = rects.map { rect ->
                val left = (rect.left * scaleX).toInt().coerceAtLeast(0)
                // With scale 2, a canvas rect at (100, 200) sized 50 by 3 becomes left 200, top
                // 400, right 300 and bottom 400 + max(6, 10) = 410.
                val top = (rect.top * scaleY).toInt().coerceAtLeast(0)
                android.graphics.Rect(
                    left,
                    top,
                    left + (rect.width * scaleX).toInt().coerceAtLeast(10),
                    top + (rect.height * scaleY).toInt().coerceAtLeast(10)
                )
            }

            // 3. 将输入 URI 转换为本地绝对路径
            val inputPath = copyUriToCache(context, uri) ?: return onResult(false, "视频读取失败")
            // Reached only when the cache copy succeeded; otherwise onResult has already been
            // given false and the method has returned. The millisecond timestamp gives each export
            // its own output name, and on success the caller gets this path instead of
            // VideoProcessor's message.
            val outputPath = File(
                context.externalCacheDir,
                "no_watermark_${System.currentTimeMillis()}.mp4"
            ).absolutePath

            // 4. 开始处理
            VideoProcessor.removeMultipleWatermarks(inputPath, outputPath, videoRects) { success, msg ->
                onResult(success, if (success) outputPath else msg)
            }
        }catch (e:Exception){
            // Releases the retriever in case the failure came before the release above, then
            // reports the exception message, which may be null.
            mmr.release()
            onResult(false,e.message)
        }
    }

}

/**
 * Plays the picked video in the same 9:16 box the drawing canvas uses, stretched to fill it, and
 * reports position and duration (ms) about five times a second.
 */
@Composable
fun VideoPlayer(uri: Uri, isPlaying: Boolean, onProgress: (Long, Long) -> Unit) {
    val context = LocalContext.current
    // A new player is built only when uri changes; the DisposableEffect keyed on the same player
    // releases it.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
    }
    // Re-runs whenever isPlaying changes, so the flag controls playback without rebuilding the
    // player.
    LaunchedEffect(player, isPlaying) { player.playWhenReady = isPlaying }
    // Polls every 200 ms for as long as this player stays in composition; the loop ends only when
    // the effect is cancelled. ExoPlayer reports an unknown duration as a negative constant, and
    // coerceAtLeast turns it into 0, which the timeline treats as having no progress line.
    LaunchedEffect(player) {
        while (true) {
            onProgress(player.currentPosition, player.duration.coerceAtLeast(0L))
            delay(200)
        }
    }
    AndroidView(
        factory = {
            PlayerView(it).apply {
                this.player = player
                // No controller is shown. RESIZE_MODE_FILL stretches the frame to the box, so the
                // picture lines up with the drawing canvas whatever the video's own aspect ratio.
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
        },
        modifier = Modifier.fillMaxWidth().aspectRatio(9f / 16f)
    )
    // Frees the player's decoders when it leaves composition or is replaced for a new uri.
    DisposableEffect(player) { onDispose { player.release() } }
}

/** Shown until a video is picked. */
@Composable
fun SelectPlaceholder(onClick: () -> Unit) {
    // The button's content comes from VideoCropSingletons; this function only supplies the click
    // handler and the colour.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5C6BC0)),
        content = VideoCropSingletons.selectVideoButtonContent
    )
}

/** One tool of the bottom bar; the active one is drawn in the theme colour. */
@Composable
fun BottomToolItem(icon: ImageVector, label: String, isActive: Boolean, onClick: () -> Unit) {
    // Active and inactive items differ only in tint; the click handler is always attached.
    val color = if (isActive) Color(0xFF5C6BC0) else Color.Gray
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, contentDescription = label, tint = color)
        Text(label, color = color, fontSize = 12.sp)
    }
}

/** The thumbnails in a strip with a line at the playback position. */
@Composable
fun TimelineView(thumbnails: List<Bitmap>, position: Long, duration: Long) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp)
            .background(Color(0xFFEEEEEE), RoundedCornerShape(4.dp))
    ) {
        Row(Modifier.fillMaxSize()) {
            // Each thumbnail gets an equal share of the width through weight(1f) and is cropped to
            // fill it, so ten frames each take a tenth.
            thumbnails.forEach {
                Image(it.asImageBitmap(), null, Modifier.weight(1f).fillMaxHeight(), contentScale = ContentScale.Crop)
            }
        }
        Canvas(Modifier.fillMaxSize()) {
            // x is the fraction played times the width: a duration of 60000 ms, a position of
            // 15000 ms and a width of 300 px give 75 px. With no known duration the line stays at
            // the left edge.
            val x = if (duration > 0) size.width * position / duration else 0f
            drawLine(Color.White, Offset(x, 0f), Offset(x, size.height), 2.dp.toPx())
        }
    }
}
