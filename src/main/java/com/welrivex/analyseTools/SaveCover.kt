package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.runtime.MutableState

// 保存封面
internal suspend fun saveCover(
    data: AnalyseData,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    context: Context,
    downloadValue: MutableState<Float>,
    toastMsg: MutableState<String>
) {
    downloadTitle.value = "正在保存封面..."
    showDownloadModal.value = true

    // A null cover closes the modal again and returns; a failed download shows its own message.
    downloadWithProgress(context, data.cover ?: return run { showDownloadModal.value = false }, false, { downloadValue.value = it }, {
        showDownloadModal.value = false
        toastMsg.value = if (it.contains("成功")) "封面保存成功" else it
    })
}
