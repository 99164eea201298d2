package com.welrivex.analyseTools

import android.os.Handler
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader
import com.tools.app.UserInfo
import com.welrivex.analyseTools.dagger.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

/**
 * The application: builds the Dagger graph that injects every screen, and sets up the libraries
 * the screens use.
 */
class App : DaggerApplication() {
    lateinit var handler: Handler
    lateinit var userInfo: UserInfo

    /**
     * create(this) binds this App into the generated graph.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().create(this)

    override fun onCreate() {
        super.onCreate()
        // Both libraries are set up after super.onCreate, before any activity of the process
        // starts.
        Utils.init(this)
        FileDownloader.setup(this)
    }
}
