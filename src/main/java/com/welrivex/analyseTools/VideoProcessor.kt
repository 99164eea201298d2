/*
 * Builds FFmpeg command lines that blank out rectangular regions, strip the audio, or extract the
 * audio to MP3, and runs them through FFmpegKit without blocking. Every public method hands its
 * command to execute, which reports once through onResult: true with the output path on success,
 * or false with error text. The callback comes from FFmpegKit when the session ends, so it need
 * not arrive on the caller's thread.
 */
package com.welrivex.analyseTools

import android.graphics.Rect
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode

object VideoProcessor {

    fun removeMultipleWatermarks(
        inputPath: String,
        outputPath: String,
        rectList: List<Rect>,
        onResult: (Boolean, String) -> Unit
    ) {
        // An empty list fails at once without starting FFmpeg.
        if (rectList.isEmpty()) {
            onResult(false, "未选择任何区域")
            return
        }
        
        // 拼接多个 delogo 指令，逗号分隔
        val delogoFilters = rectList.joinToString(",") { rect ->
            "delogo=x=${rect.left}:y=${rect.top}:w=${rect.width()}:h=${rect.height()}"
        }

        // -c:a copy passes the audio through unchanged, and -y overwrites an existing output file.
        val command = "-i \"$inputPath\" -vf \"$delogoFilters\" -c:a copy -y \"$outputPath\""
        execute(command, outputPath, onResult)
    }

    fun removeAudio(inputPath: String, outputPath: String, onResult: (Boolean, String) -> Unit) {
        // -an drops the audio, while the video stream is copied without re-encoding.
        val command = "-i \"$inputPath\" -an -vcodec copy -y \"$outputPath\""
        execute(command, outputPath, onResult)
    }

    fun extractAudio(inputPath: String, outputPath: String, onResult: (Boolean, String) -> Unit) {
        // -vn drops the video, and the audio is encoded to MP3 with libmp3lame at variable-bitrate
        // quality 2.
        val command = "-i \"$inputPath\" -vn -acodec libmp3lame -q:a 2 -y \"$outputPath\""
        execute(command, outputPath, onResult)
    }

    private fun execute(command: String, outputPath: String, onResult: (Boolean, String) -> Unit) {
        Log.d("FFmpeg", "执行指令: ffmpeg $command")
        FFmpegKit.executeAsync(command) { session ->
            if (ReturnCode.isSuccess(session.returnCode)) {
                Log.d("FFmpeg", "处理成功")
                onResult(true, outputPath)
            } else {
                Log.e("FFmpeg", "处理失败: ${session.output}")
                onResult(false, "FFmpeg Error: ${session.failStackTrace}")
            }
        }
    }
}
