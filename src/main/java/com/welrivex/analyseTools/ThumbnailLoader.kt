/*
 * Pulls six evenly spaced frames from the selected video on the IO dispatcher and appends them to
 * a Compose list, switching to the main dispatcher for every list change. It does nothing when no
 * video is set.
 */
package com.welrivex.analyseTools

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 缩略图加载器：后台按时长均分抽取六帧视频画面作为缩略图
 */
private class ThumbnailLoader(
    private val videoUri: MutableState<Uri?>,
    private val context: Context,
    private val thumbnails: SnapshotStateList<Bitmap>
) {
    suspend fun run() {
        val video = videoUri.value ?: return
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, video)
                // The duration is in milliseconds. If the metadata is missing, this becomes 0 and
                // every frame is taken at time 0.
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                // The list is cleared only after the data source opens, so a video that fails to
                // open leaves the old thumbnails in place.
                withContext(Dispatchers.Main) {
                    // 清空原有缩略图
                    thumbnails.clear()
                }
                val count = 6
                for (i in 0 until count) {
                    // Converts to microseconds. For example, a 12000 ms video gives 0, 2000000, up
                    // to 10000000 µs, so the end of the video is never sampled.
                    val ts = (durationMs / count) * i * 1000
                    val bmp = retriever.getFrameAtTime(ts, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    // A frame that cannot be decoded returns null and is skipped, so the list can
                    // hold fewer than six bitmaps.
                    bmp?.let {
                        withContext(Dispatchers.Main) {
                            thumbnails.add(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        }
    }
}
