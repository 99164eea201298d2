/*
 * Hosts a Compose screen where the user picks a video and runs one of two VideoProcessor jobs on
 * it, writing the output under the app's cache directory. The activity's only part is a close
 * callback that finishes it. The screen keeps three pieces of remembered state: the picked path, a
 * busy flag and a status message. Together they enable or disable the buttons and drive the text
 * under them. A job sets the busy flag when it starts, and the job's callback clears it and fills
 * in the message.
 */
package com.welrivex.analyseTools

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File

class RemoveMusicActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Finishing the activity is the screen's only way out, and it happens through onClose.
            RemoveMusicScreen(onClose = { finish() })
        }
    }
}

/**
 * Picks a video, then removes its sound track (VideoProcessor.removeAudio) or extracts it as MP3
 * (extractAudio); the outcome, with the output path, is shown under the buttons.
 */
@Composable
fun RemoveMusicScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    // Stays null until a pick succeeds. While it is null, both job buttons stay disabled and the
    // pick button shows its first-choice label.
    var videoPath by remember { mutableStateOf<String?>(null) }
    // True from the start of a job until its callback runs on the main thread. It disables all
    // three buttons, so neither the input nor a second job can start while one runs.
    var isProcessing by remember { mutableStateOf(false) }
    // An empty string means no status line is drawn.
    var message by remember { mutableStateOf("") }

    // The picked video is copied to a file that ffmpeg can read.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A cancelled picker gives a null uri, which leaves the previous path and message
            // untouched. A failed read sets the path to null, so an earlier pick is dropped as
            // well.
            videoPath = FileUtils.getRealFilePath(context, uri)
            // A successful pick clears the result of any earlier job.
            message = if (videoPath == null) "视频读取失败" else ""
        }
    }

    // VideoProcessor answers on the FFmpeg thread, so the result is posted to the main thread.
    val run: ((String, String, (Boolean, String) -> Unit) -> Unit, String) -> Unit = { job, ext ->
        videoPath?.let { input ->
            val dir = context.externalCacheDir ?: context.cacheDir
            // Nothing happens when no path is set. The flag is raised before the job is called, so
            // the callback, posted to the main looper, always clears it afterwards.
            isProcessing = true
            // The output is named music_<current millis>.<ext>. It goes in externalCacheDir, or in
            // cacheDir when that is null. The extension only names the file; the job decides what
            // goes in it.
            job(input, File(dir, "music_${System.currentTimeMillis()}.$ext").absolutePath) { success, msg ->
                Handler(Looper.getMainLooper()).post {
                    isProcessing = false
                    // msg is shown in both cases, behind a success or failure prefix.
                    message = if (success) "处理成功: $msg" else "处理失败: $msg"
                }
            }
        }
    }

    MaterialTheme {
        // Full-screen light grey column holding a top bar and the controls.
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF7F7F7))) {
            // statusBarsPadding keeps the 56dp bar below the system status bar.
            Surface(modifier = Modifier.fillMaxWidth().statusBarsPadding(), color = Color.White, shadowElevation = 2.dp) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
                    Text(text = "去除背景音乐", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Picking again replaces the current path.
                OutlinedButton(onClick = { picker.launch("video/*") }, enabled = !isProcessing) {
                    Text(if (videoPath == null) "选择视频" else "重新选择视频")
                }
                // One colour object is shared by both job buttons.
                val colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5C6BC0))
                // Removing audio writes an .mp4 file.
                Button(
                    onClick = { run(VideoProcessor::removeAudio, "mp4") },
                    enabled = videoPath != null && !isProcessing,
                    modifier = Modifier.fillMaxWidth(),
                    colors = colors
                ) { Text("去除音乐") }
                // Extracting writes an .mp3 file.
                Button(
                    onClick = { run(VideoProcessor::extractAudio, "mp3") },
                    enabled = videoPath != null && !isProcessing,
                    modifier = Modifier.fillMaxWidth(),
                    colors = colors
                ) { Text("提取音乐") }
                // The spinner and the message can show at the same time, since the old message is
                // kept until the callback replaces it.
                if (isProcessing) CircularProgressIndicator()
                if (message.isNotEmpty()) Text(message, color = Color.DarkGray, fontSize = 14.sp)
            }
        }
    }
}
