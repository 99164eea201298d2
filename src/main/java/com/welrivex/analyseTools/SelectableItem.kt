/*
 * Pairs a URL with observable selection state that starts out selected.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SelectableItem(
    val url: String,
    var isSelected: MutableState<Boolean> = mutableStateOf(true)
)
