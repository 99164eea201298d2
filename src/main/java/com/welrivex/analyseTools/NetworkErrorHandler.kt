/*
 * Ends loading and reports a network error through the given callbacks.
 */
package com.welrivex.analyseTools

fun networkErrorHandler(
    setLoading: (Boolean) -> Unit,
    showMsg: (String) -> Unit,
) {
    setLoading(false)
    showMsg("网络异常")
}
