/*
 * Retrofit interface that streams a file from any absolute URL as a raw body, in a Call the caller
 * executes or enqueues.
 */
package com.welrivex.analyseTools.data

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadServer {
    @Streaming
    @GET
    fun downLoad(@Url url: String): Call<ResponseBody>
}
