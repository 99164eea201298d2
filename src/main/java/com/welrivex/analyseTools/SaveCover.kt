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

    // A null cover returns here with the modal already shown, since it was opened above.
    downloadWithProgress(context, data.cover ?: return, false, { downloadValue.value = it }, {
        showDownloadModal.value = false
        toastMsg.value = "封面保存成功"
    })
}
