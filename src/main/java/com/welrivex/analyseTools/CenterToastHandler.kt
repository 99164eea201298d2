/*
 * Wraps the centerToastMsg holder as a String callback, so each invocation writes its message
 * there through writeCenterToastMsg.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState

/**
 * "展示中间 toast"回调的稳定实例：以 centerToastMsg 持有者做参偏函数，调 [writeCenterToastMsg] 写入消息。
 */
internal class CenterToastHandler(
    private val centerToastMsg: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        writeCenterToastMsg(centerToastMsg, it)
    }
}
