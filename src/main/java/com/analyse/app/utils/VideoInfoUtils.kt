package com.analyse.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.util.Log
import com.welrivex.analyseTools.utils.AlbumSaver
import java.io.File
import java.util.UUID

object VideoInfoUtils {
    /** Size in pixels, duration in milliseconds. */
    class VideoInfo(val width: Int, val height: Int, val duration: Long)

    interface VideoInfoCallback {
        fun onSuccess(info: VideoInfo)
    }

    /** Reads the video's size and duration on a worker thread; the callback runs there too. */
    fun getVideoInfo(path: String?, callback: VideoInfoCallback) {
        // On failure the callback is never called; only a log line is written.
        Thread {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                // A missing or non-numeric value reads as 0, so unknown rotation counts as none.
                fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
                // A 90 or 270 degree rotation swaps the sides: 1920x1080 stored at 90 reports
                // 1080x1920.
                val rotated = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) % 180 != 0L
                val w = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                val h = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                callback.onSuccess(
                    VideoInfo(if (rotated) h else w, if (rotated) w else h, read(MediaMetadataRetriever.METADATA_KEY_DURATION))
                )
            } catch (e: Exception) {
                Log.e("VideoInfoUtils", "cannot read $path: ${e.message}")
            } finally {
                // Released on every path, after the callback has returned.
                retriever.release()
            }
        }.start()
    }

    /** Tells the media scanner about a new file so that the album shows it. */
    fun scanFile(context: Context, path: String) {
        // No callback; the scan finishes later.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** Saves the picture into the album, on the calling thread. */
    fun saveBitmap(context: Context, bitmap: Bitmap): Boolean {
        val file = File(context.cacheDir, "${UUID.randomUUID()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The cache file is deleted after insert, whatever insert returns.
        return AlbumSaver.insert(context, file).also { file.delete() }
    }
}
