package com.welrivex.analyseTools

// 整体响应结构
data class VersionResponse(
    val code: String,
    val data: VersionData
)
