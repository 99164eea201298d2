package com.welrivex.analyseTools

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NetworkConfig {
    const val BASE_URL = "https://analyse.example"
    const val ANALYSE_URL = "${BASE_URL}/lyz/apiAnalyse"
    const val BATCH_ANALYSE_URL = "${BASE_URL}/lyz/batchAnalyseByPage"

    // 使用 lazy 延迟创建客户端
    val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
