/*
 * Provides app-wide singletons: Retrofit service interfaces created from the Retrofit instance
 * bound elsewhere in the graph, a Handler, the network-status response and UserInfo.
 */
package com.welrivex.analyseTools.dagger

import android.os.Handler
import com.frame.core.net.INetStatusResponse
import com.tools.app.UserInfo
import com.google.gson.Gson
import com.welrivex.analyseTools.App
import com.welrivex.analyseTools.dagger.init.NetStatusResponse
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.DownloadServer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class CommonModule {


    @Provides
    @Singleton
    fun provideApiServer(retrofit: Retrofit): ApiServer {
        return retrofit.create(ApiServer::class.java)
    }


    @Provides
    @Singleton
    fun provideDownloadServer(retrofit: Retrofit): DownloadServer {
        return retrofit.create(DownloadServer::class.java)
    }

    @Provides
    @Singleton
    fun provideHandler(): Handler {
        // The no-argument Handler binds to the Looper of the thread that first resolves it.
        // Singleton then reuses that one instance for every injection, so that first thread
        // decides where all posted work runs.
        return Handler()
    }


    @Provides
    @Singleton
    fun provideINetStatusResponse(): INetStatusResponse {
        return NetStatusResponse()
    }


    @Provides
    @Singleton
    fun provideUserInfo(gson: Gson, app: App): UserInfo {
        return UserInfo(gson, app)
    }



}
