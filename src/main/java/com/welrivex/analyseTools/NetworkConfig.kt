/*
 * Holds the server endpoints and one shared HTTP client.
 */
package com.welrivex.analyseTools

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object NetworkConfig {
    /**
     * Read once at object initialisation, falling back to the default host without the
     * analyse.baseUrl property; both endpoints derive from it.
     */
    val BASE_URL = System.getProperty("analyse.baseUrl", "https://analyse.example")
    val ANALYSE_URL = "${BASE_URL}/lyz/apiAnalyse"
    val BATCH_ANALYSE_URL = "${BASE_URL}/lyz/batchAnalyseByPage"

    // 使用 lazy 延迟创建客户端
    val client by lazy {
        // Built on first access and then shared, with 15-second connect and read timeouts.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }
}
