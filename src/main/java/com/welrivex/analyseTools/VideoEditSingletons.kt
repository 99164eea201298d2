/*
 * Shares one back-arrow icon lambda for a video edit screen, built once as a val of an internal
 * object.
 */
package com.welrivex.analyseTools

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object VideoEditSingletons {
    /**
     * Unlike the crop screen's arrow, this one keeps the default tint and is fixed at 20.dp.
     */
    val backIconSized: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}
