package com.welrivex.analyseTools

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * LazyColumn item content：偏参捕获 items、context、videoList、centerToastMsg，
 * invoke(LazyItemScope, index) 渲染批量条目（获取元素 + remember 缓存回调 + 渲染 BatchVideoCell）。
 */
internal class BatchItemContent(
    private val items: List<AnalyseData>,
    private val context: Context,
    private val videoList: MutableState<List<AnalyseData>>,
    private val centerToastMsg: MutableState<String>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index exceeds items, so items must be the list passed to the LazyColumn.
        val video = items[index]
        // Keyed on video, so a copy with a changed isSelected gets a new handler bound to that
        // copy's cover and desc.
        val onVideoSelected = remember(video) {
            VideoSelectionHandler(videoList, video)
        }
        // Keyed only on context; centerToastMsg is assumed to stay the same holder while this
        // content lives.
        val onCopyLabel = remember(context) {
            CopyLabelHandler(context, centerToastMsg)
        }
        BatchVideoCell(
            video,
            onVideoSelected,
            onCopyLabel
        )
    }
}
