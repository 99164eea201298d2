/*
 * After a 600 ms pause, reads text through handlePaste when the auto_identify setting is on (it
 * defaults to on). If that text holds an http link not seen before, it fills both URL states and
 * raises the confirm modal.
 */
package com.welrivex.analyseTools

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun observeAutoIdentify(
    configSp: SharedPreferences,
    context: Context,
    historySp: SharedPreferences,
    inputUrl: MutableState<String>,
    pendingUrl: MutableState<String>,
    showAutoConfirmModal: MutableState<Boolean>,
) {
    delay(600)
    if (configSp.getBoolean("auto_identify", true)) {
        val text = handlePaste(context).trim()
        if (text.contains("http")) {
            val url = extractUrlFromText(text)
            // Each URL is offered only once; history records it as seen
            if (url.isNotEmpty() && !historySp.getBoolean(url, false)) {
                inputUrl.value = url
                pendingUrl.value = url
                showAutoConfirmModal.value = true
                // The URL is marked before the user answers, so dismissing the modal still stops
                // it from being offered again.
                historySp.edit().putBoolean(url, true).apply()
            }
        }
    }
}
