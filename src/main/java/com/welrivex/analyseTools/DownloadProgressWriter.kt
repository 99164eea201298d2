/*
 * A progress callback that writes each reported value into Compose state, where it can be
 * observed.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState

internal class DownloadProgressWriter(private val downloadValue: MutableState<Float>) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        downloadValue.value = progress
    }

}
