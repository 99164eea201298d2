/*
 * Saves the selected items one after another in list order, publishing each item's one-based
 * position and its per-file progress through Compose state. Type 2 items with pictures send each
 * picture to downloadInQueue, and other items send their play address if they have one. After the
 * last item, the batch flag is cleared and a completion toast is set.
 */
package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun startBatchDownloadLoop(
    selected: List<AnalyseData>,
    currentDownIndex: MutableState<Int?>,
    currentFileProgress: MutableState<Float>,
    context: Context,
    isBatchDownloading: MutableState<Boolean>,
    centerToastMsg: MutableState<String?>
) {
    selected.forEachIndexed { i, item: AnalyseData ->
        setCurrentDownIndex(currentDownIndex, i + 1)
        setCurrentFileProgress(currentFileProgress, 0f)
        val pics = item.pics
        // Type 2 entries with pictures save every picture; everything else saves the video.
        if (item.type == 2 && !pics.isNullOrEmpty()) {
            pics.forEach { u: String ->
                downloadInQueue(context, u, false, onProg = { f: Float ->
                    setCurrentFileProgress(currentFileProgress, f)
                })
            }
        } else {
            val u = item.playAddr
            // An item with no play address saves nothing, but the position counter has already
            // moved past it.
            if (u != null) {
                downloadInQueue(context, u, true, onProg = { f: Float ->
                    setCurrentFileProgress(currentFileProgress, f)
                })
            }
        }
    }
    setIsBatchDownloading(isBatchDownloading, false)
    setCenterToastMsg(centerToastMsg, "批量保存完成")
}
