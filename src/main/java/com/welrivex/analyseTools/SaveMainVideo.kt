package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.runtime.MutableState

// 保存主视频
internal suspend fun saveMainVideo(
    data: AnalyseData,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    context: Context,
    downloadValue: MutableState<Float>,
    toastMsg: MutableState<String>
) {
    downloadTitle.value = "正在保存主视频..."
    showDownloadModal.value = true

    // A null playAddr returns here, after the modal was opened; the completion callback hides it
    // only on finish. The true flag differs from saveCover.
    downloadWithProgress(context, data.playAddr ?: return, true, { downloadValue.value = it }, {
        showDownloadModal.value = false
        toastMsg.value = "视频保存成功"
    })
}
