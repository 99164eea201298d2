package com.welrivex.analyseTools.video

import android.content.Context
import android.os.Environment
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import nl.bravobit.ffmpeg.FFmpeg
import java.io.File
import java.util.Locale

/**
 * The ffmpeg jobs of the local tools. Each writes outputPath's file and reports through the
 * handler; rectangles are in source pixels.
 */
object VideoCropper {

    /** A new .mp4 path in the tools' folder on external storage. */
    fun outputPath(): String {
        val dir = File(Environment.getExternalStorageDirectory(), "videoCropper")
        dir.mkdirs()
        return File(dir, "${System.currentTimeMillis()}.mp4").absolutePath
    }

    /** Keeps the part from startTime to endTime, in milliseconds. */
    fun clip(context: Context, input: String?, startTime: Long, endTime: Long, output: String, handler: FFcommandExecuteResponseHandler) =
        run(context, handler, "-y", "-ss", seconds(startTime), "-i", input.orEmpty(), "-t", seconds(endTime - startTime), output)

    fun cropVideo(context: Context, x: Int, y: Int, w: Int, h: Int, input: String?, output: String, handler: FFcommandExecuteResponseHandler) =
        run(context, handler, "-y", "-i", input.orEmpty(), "-vf", "crop=$w:$h:$x:$y", output)

    /** Fills the rectangle from its surroundings (ffmpeg delogo); works on a video or a picture. */
    fun clearWatermark(context: Context, x: Int, y: Int, w: Int, h: Int, input: String?, output: String, handler: FFcommandExecuteResponseHandler) =
        run(context, handler, "-y", "-i", input.orEmpty(), "-vf", "delogo=x=$x:y=$y:w=$w:h=$h", output)

    /** Writes the audio track as AAC. */
    fun extractAudio(context: Context, input: String?, output: String, handler: FFcommandExecuteResponseHandler) =
        run(context, handler, "-y", "-i", input.orEmpty(), "-vn", "-c:a", "aac", output)

    private fun seconds(ms: Long) = String.format(Locale.US, "%.3f", ms / 1000.0)

    private fun run(context: Context, handler: FFcommandExecuteResponseHandler, vararg cmd: String) =
        FFmpeg.getInstance(context).execute(arrayOf(*cmd), handler)
}
