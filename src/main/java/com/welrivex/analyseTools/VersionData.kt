package com.welrivex.analyseTools

// 版本数据详情
data class VersionData(
    val version: String?,
    val verNum: Int?,
    val content: String?,
    val packageUrl: String?,
    val batchAnalyse: Int?,
    val concatMsg: String?,
    val notice: String?
)
