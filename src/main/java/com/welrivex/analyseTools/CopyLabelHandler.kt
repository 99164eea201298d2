/*
 * Binds a context and toast holder into a two-argument callback that passes url and label to
 * copyToClipboard.
 */
package com.welrivex.analyseTools

import android.content.Context

import androidx.compose.runtime.MutableState

/**
 * "复制 label 到剪贴板"回调的稳定实例：以 context、centerToastMsg Compose 值拥有者做参偏函数。
 */
internal class CopyLabelHandler(
    private val context: Context,
    private val centerToastMsg: MutableState<String>
) : (String?, String) -> Unit {
    /**
     * A fresh CenterToastHandler is built on every call.
     */
    override fun invoke(url: String?, label: String) {
        copyToClipboard(
            context,
            url,
            label,
            CenterToastHandler(centerToastMsg)
        )
    }
}
