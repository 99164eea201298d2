/*
 * Top-level helpers that each read or assign the value of one Compose MutableState, so callers
 * pass the holder itself. Because each write goes through the value property, Compose readers of
 * that state are notified.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState

// Reads and writes of the batch screen's state holders, as its handlers and loaders call them.
internal fun readInputUrl(inputUrl: MutableState<String>) = inputUrl.value
internal fun readPaging(paging: MutableState<String>) = paging.value
internal fun writePaging(paging: MutableState<String>, value: String) { paging.value = value }
internal fun writeIsLoading(isLoading: MutableState<Boolean>, value: Boolean) { isLoading.value = value }
internal fun writeIsEnd(isEnd: MutableState<Boolean>, value: Boolean) { isEnd.value = value }
internal fun readVideoList(videoList: MutableState<List<AnalyseData>>) = videoList.value
internal fun writeVideoList(videoList: MutableState<List<AnalyseData>>, value: List<AnalyseData>) { videoList.value = value }
internal fun writeCenterToastMsg(centerToastMsg: MutableState<String>, value: String) { centerToastMsg.value = value }
/**
 * Takes a nullable holder and value, unlike writeCenterToastMsg. MutableState is invariant, so a
 * MutableState<String?> cannot be passed to the non-null variant, and null can only be written
 * through this one.
 */
internal fun setCenterToastMsg(centerToastMsg: MutableState<String?>, value: String?) { centerToastMsg.value = value }
internal fun setCurrentDownIndex(currentDownIndex: MutableState<Int?>, value: Int?) { currentDownIndex.value = value }
internal fun setCurrentFileProgress(currentFileProgress: MutableState<Float>, value: Float) { currentFileProgress.value = value }
internal fun setIsBatchDownloading(isBatchDownloading: MutableState<Boolean>, value: Boolean) { isBatchDownloading.value = value }
