package com.welrivex.analyseTools.main.home.parse

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lanmetor.frame.base.activity.BaseDaggerActivity
import com.lanmetor.frame.data.api.ApiModule
import com.tools.app.UserInfo
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.data.ApiServer
import dagger.android.AndroidInjector
import dagger.android.HasActivityInjector

/**
 * Stands in for App until the Dagger graph is built: a screen's members are set by [inject], as
 * the graph would set them, against the server stand-in.
 */
class ParseTestApp : Application(), HasActivityInjector {
    var inject: (Activity) -> Unit = {}

    val api: ApiServer by lazy {
        TestServer.server
        val module = ApiModule()
        module.provideRetrofit(module.provideOKhttp(module.provideCache(this)), module.provideGson()).create(ApiServer::class.java)
    }
    val userInfo by lazy { UserInfo(Gson(), this) }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }

    override fun activityInjector() = AndroidInjector<Activity> {
        (it as BaseDaggerActivity).mHandler = Handler(Looper.getMainLooper())
        inject(it)
    }

    /** Logs a new user in at the stand-in and makes them a member, so parses are not counted. */
    fun loginMember() {
        val user = api.wxLogin("code-" + System.nanoTime()).blockingFirst().body()!!.data
        TestServer.server.setUserType(user.uid, 1)
        userInfo.save(user)
    }
}
