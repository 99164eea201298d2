/*
 * Generates a dagger.android injector for DownloadService, so AndroidInjection can inject the
 * service from AppComponent's graph.
 */
package com.welrivex.analyseTools.dagger

import com.welrivex.analyseTools.server.DownloadService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceModule {

    @ContributesAndroidInjector
    abstract fun injectDownloadService(): DownloadService


}
