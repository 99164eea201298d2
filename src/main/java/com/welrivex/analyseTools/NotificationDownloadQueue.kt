/*
 * Turns analysed media into download entries and hands them to a notification-driven download
 * service. buildDownloadItem maps one selected entry plus optional analysis data into a
 * DownloadItem, createDownloadBuilder prepares a notification with indeterminate progress, and
 * executeFixedStartQueue wraps an item in a DownloadTask and starts it. runAutoDownload wraps
 * executeTask so every UI callback runs on the main thread.
 */
package com.welrivex.analyseTools

// Out of the build: the notification download queue of another version of VideoAnalyseActivity
// (it needs DownloadItem, DownloadTask, NotificationService, NotificationHelper, ManagerActivity
// and executeTask, which this program does not have). The screen saves through
// downloadWithProgress instead; see README.

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import com.welrivex.data.model.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@RequiresApi(Build.VERSION_CODES.R)
@RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
private fun executeFixedStartQueue(item: com.welrivex.data.model.DownloadItem, context: Context) {
    android.util.Log.d("分析界面", "进入串行队列，准备启动引擎: ${item.title}")
    val downloadTask = DownloadTask(item)
    NotificationService.startDownload(context, downloadTask, 0)
}

private fun navigateToManager(activity: Activity) {
    activity.startActivity(
        Intent(activity, ManagerActivity::class.java).apply {
            // These flags clear whatever sits above an existing ManagerActivity in the task, so it
            // ends up on top.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    )
}

private fun createDownloadBuilder(
    itemToAdd: DownloadItem,
    context: Context
): NotificationCompat.Builder {
    val notificationHelper = NotificationHelper(context)
    return notificationHelper.createBaseBuilder().apply {
        setContentTitle("准备下载: ${itemToAdd.title}")
        // The last argument makes the bar indeterminate, so max 100 and progress 0 are not shown
        // until a later call sets real progress.
        setProgress(100, 0, true)
    }
}

private fun buildDownloadItem(
    url: String,
    item: SelectableItem,
    index: Int,
    analyseData: AnalyseData?,
    folderName: String,
    batchId: String
): DownloadItem {
    return DownloadItem(
        url = url,
        title = item.originalName,
        extension = url.getExtensionFromUrl(),
        // The caller makes one id per work, so every item of it shares the batch.
        batchId = batchId,
        indexInBatch = index + 1,
        author = analyseData?.author ?: "未知作者",
        title2 = analyseData?.title,
        hasWatermark = analyseData?.hasWatermark ?: false,
        worksType = if ((analyseData?.type ?: 0) == 2) 2 else 0,
        folderName = folderName.takeIf { it.isNotBlank() } ?: (analyseData?.author ?: "收藏")
    )
}

@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.R)
@RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
private suspend fun runAutoDownload(
    data: AnalyseData,
    context: Context,
    saving: (Boolean) -> Unit,
    downloadDone: (Boolean) -> Unit,
    statusText: (String) -> Unit
) {
    // saving(true) is set before the work starts, and the finally block clears it on both success
    // and failure.
    withContext(Dispatchers.Main) { saving(true) }
    try {
        executeTask(
            data = data,
            context = context,
            onStatus = { msg ->
                withContext(Dispatchers.Main) {
                    statusText(msg)
                }
            }
        )
        withContext(Dispatchers.Main) { downloadDone(true) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // On failure only this status is shown; downloadDone is not called.
            statusText("自动下载失败")
        }
        e.printStackTrace()
    } finally {
        withContext(Dispatchers.Main) { saving(false) }
    }
}

