/*
 * Dagger module of app-wide singletons: a disk HTTP cache, a Gson, an OkHttp client that stamps
 * headers on each request, and a Retrofit built on both with Gson bodies and RxJava2 call types.
 */
package com.lanmetor.frame.data.api

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.tools.app.UserInfo
import com.welrivex.analyseTools.NetworkConfig
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideCache(frameApp: Application): Cache = Cache(File(frameApp.cacheDir, "http"), 10L * 1024 * 1024)

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Every request carries appType and, unless it declares "token:false" or "needToken:false",
     * the logged-in user's token; the marker headers themselves are not sent.
     */
    @Provides
    @Singleton
    fun provideOKhttp(cache: Cache): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            // The markers are stripped from the copy, while the original request still holds them
            // for the check below.
            val builder = request.newBuilder().removeHeader("token").removeHeader("needToken").header("appType", "1")
            // For example, a call declaring "needToken: false" gets only appType, and a call with
            // neither marker also gets the token.
            if (request.header("token") != "false" && request.header("needToken") != "false") {
                // Read on each request from the prefs UserInfo writes, so a login or logout
                // applies to the next call.
                val token = Utils.getApp().getSharedPreferences(UserInfo.PREFS, Context.MODE_PRIVATE)
                    .getString(UserInfo.KEY_TOKEN, null)
                // With no saved token, or an empty one, no token header is added.
                if (!token.isNullOrEmpty()) builder.header("token", token)
            }
            chain.proceed(builder.build())
        }
        .build()

    /** The base address is the app server's setting (NetworkConfig.BASE_URL). */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(NetworkConfig.BASE_URL + "/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
