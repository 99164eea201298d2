/*
 * Reads the input address and paging cursor, requests one batch page through executeBatchV1, and
 * routes its loading flag, page data and error messages into the given states.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState

/**
 * 用当前输入地址与分页游标发起批量分页请求（executeBatchV1）；空页时标记到底，否则追加列表并更新游标。
 */
internal fun loadBatchPage(
    inputUrl: MutableState<String>,
    paging: MutableState<String>,
    isLoading: MutableState<Boolean>,
    isEnd: MutableState<Boolean>,
    videoList: MutableState<List<AnalyseData>>,
    centerToastMsg: MutableState<String>
) {
    val url = readInputUrl(inputUrl)
    val pg = readPaging(paging)
    executeBatchV1(
        url,
        pg,
        { writeIsLoading(isLoading, it) },
        { data, next ->
            if (data.isEmpty()) {
                // An empty page sets the end flag and leaves the cursor as it was.
                writeIsEnd(isEnd, true)
            } else {
                writeVideoList(videoList, readVideoList(videoList) + data)
                writePaging(paging, next)
            }
        },
        { msg ->
            writeCenterToastMsg(centerToastMsg, msg)
        }
    )
}
