/*
 * Saves a parse result's media while driving shared Compose state for a progress dialog and a
 * toast. A video, present when type is not 2, starts first, and its callback closes the dialog.
 * Pictures then download one at a time, each resuming the coroutine only from its completion
 * callback.
 */
package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun picsDownloadTask(
    data: AnalyseData,
    context: Context,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    downloadValue: MutableState<Float>,
    toastMsg: MutableState<String>
) {
    // 如果是视频下载视频
    if (data.type != 2 && !data.playAddr.isNullOrEmpty()) {
        downloadTitle.value = "自动下载视频..."
        showDownloadModal.value = true
        downloadWithProgress(
            context,
            playUrl = data.playAddr,
            isVideo = true,
            setDownloadValue = { value -> downloadValue.value = value },
            setShowToast = { msg ->
                showDownloadModal.value = false
                toastMsg.value = "视频已自动保存"
            }
        )
    }

    // A null picture list counts as empty.
    val pics = data.pics.orEmpty()

    // With no pictures, the dialog state is left to the video callback.
    if (pics.isEmpty()) return


    // 下载图片队列
    showDownloadModal.value = true

    // 顺序下载所有图片
    pics.forEachIndexed { index, picUrl ->
        downloadTitle.value = "自动下载图集 (${index + 1}/${pics.size})"

        // 使用 suspendCancellableCoroutine 等待下载回调
        suspendCancellableCoroutine<Unit> { cont ->
            downloadWithProgress(
                context,
                playUrl = picUrl,
                isVideo = false,
                setDownloadValue = { value -> downloadValue.value = value },
                setShowToast = { msg ->
                    cont.resume(Unit) // 下载完成时恢复协程
                }
            )
        }
    }

    // 所有任务完成
    showDownloadModal.value = false
    // Reached only after every picture's callback has resumed the loop.
    toastMsg.value = "图集已自动保存 (${pics.size}张)"
}
