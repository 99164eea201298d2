package com.welrivex.analyseTools.main.home

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.lanmetor.frame.base.activity.BaseDaggerActivity
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoAdapter
import dagger.android.AndroidInjector
import dagger.android.HasActivityInjector

/** Sets the injected members a tool screen uses, in place of the Dagger graph. */
class ToolsTestApp : Application(), HasActivityInjector {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }

    override fun activityInjector() = AndroidInjector<Activity> { activity ->
        (activity as BaseDaggerActivity).mHandler = Handler(Looper.getMainLooper())
        if (activity is SelectVideoActivity) activity.mBaseAdapter = SelectVideoAdapter()
    }
}
