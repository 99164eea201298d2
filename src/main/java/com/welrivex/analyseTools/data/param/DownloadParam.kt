package com.welrivex.analyseTools.data.param

/**
 * app乞求下载参数
 */
class DownloadParam(
        val link: String
)
