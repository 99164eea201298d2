/*
 * Clears loading first, then on code "0001" passes the items and next paging to onRes, with nulls
 * turned into empty values; any other code or a null response shows a failure message.
 */
package com.welrivex.analyseTools

internal suspend fun handleBatchResponse(
    setLoading: (Boolean) -> Unit,
    res: BatchAnalyseResponse?,
    onRes: (List<AnalyseData>, String) -> Unit,
    show: (String) -> Unit
) {
    setLoading(false)
    if (res?.code == "0001") {
        val list = res.data?.videoList ?: emptyList()
        val nextPaging = res.data?.paging ?: ""
        onRes(list, nextPaging)
    } else {
        show("解析失败: ${res?.message}")
    }
}
