/*
 * Builds a Boolean callback that rewrites the whole video list, setting isSelected on entries
 * matching the bound video.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState

/**
 * 视频选中状态回调的稳定实例：以被选数据 video 做参偏函数，在视频列表中按 (cover, desc) 定位被选视频
 * 并更新其 isSelected。
 */
internal class VideoSelectionHandler(
    private val videoList: MutableState<List<AnalyseData>>,
    private val video: AnalyseData
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        writeVideoList(
            videoList,
            readVideoList(videoList).map {
                // Matching is by cover and desc together, so every entry sharing that pair changes
                // at once.
                if (it.cover == video.cover && it.desc == video.desc) {
                    it.copy(isSelected = isSelected)
                } else {
                    it
                }
            }
        )
    }
}
