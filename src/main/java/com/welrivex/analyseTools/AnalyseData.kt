/*
 * Holds nullable media fields; isSelected is the only mutable field and defaults to true.
 */
package com.welrivex.analyseTools

data class AnalyseData(
    val playAddr: String?,
    val cover: String?,
    val desc: String?,
    val type: Int?,
    val pics: List<String>?,
    val music: String?,
    val videos: List<String>?,
    val size: Int?,
    var isSelected: Boolean = true
)
