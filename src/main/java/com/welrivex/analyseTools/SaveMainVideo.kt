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

    // A null playAddr closes the modal again and returns; otherwise the completion callback hides
    // it and a failed download shows its own message. The true flag differs from saveCover.
    downloadWithProgress(context, data.playAddr ?: return run { showDownloadModal.value = false }, true, { downloadValue.value = it }, {
        showDownloadModal.value = false
        toastMsg.value = if (it.contains("成功")) "视频保存成功" else it
    })
}
