/*
 * Lets any Application dependency resolve to the App instance seeded into AppComponent, without a
 * provider body.
 */
package com.welrivex.analyseTools.dagger

import android.app.Application
import com.welrivex.analyseTools.App
import dagger.Binds
import dagger.Module

@Module
abstract class AppModule {

    @Binds
    abstract fun provideApplication(app: App): Application


}
