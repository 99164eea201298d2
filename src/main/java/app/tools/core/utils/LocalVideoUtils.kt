package app.tools.core.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/** The device's videos, as MediaStore lists them. */
object LocalVideoUtils {
    /** duration in milliseconds. */
    class VideoInfo(val path: String, val duration: Long)

    /** Reads the list on a worker thread, newest first; the callbacks run on the main thread. */
    fun loadVideos(context: Context, onSuccess: (List<VideoInfo>) -> Unit, onFail: (Throwable) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        /**
         * The application context keeps the worker thread from holding an activity.
         */
        val resolver = context.applicationContext.contentResolver
        Thread {
            try {
                val videos = ArrayList<VideoInfo>()
                // Columns follow the projection: 0 is DATA, 1 is DURATION. A null cursor gives an
                // empty list.
                @Suppress("DEPRECATION")
                resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION),
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
                )?.use { c ->
                    while (c.moveToNext()) videos.add(VideoInfo(c.getString(0), c.getLong(1)))
                }
                main.post { onSuccess(videos) }
            } catch (e: Exception) {
                // Any exception, including a missing storage permission, reaches onFail.
                main.post { onFail(e) }
            }
        }.start()
    }
}
