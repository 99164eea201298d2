/*
 * Ends loading and applies a parse response through the given callbacks.
 */
package com.welrivex.analyseTools

fun fixedAnalyseResultHandler(
    setLoading: (Boolean) -> Unit,
    res: AnalyseResponse?,
    setResult: (AnalyseData) -> Unit,
    showMsg: (String) -> Unit,
) {
    setLoading(false)
    if (res?.code == "0001" && res.data != null) {
        setResult(res.data)
        showMsg("解析成功")
    } else {
        // A null response or a null message shows the generic failure text.
        showMsg(res?.message ?: "解析失败")
    }
}
