/*
 * Root singleton Dagger component that joins the app's own modules with ApiModule and
 * FrameAppModule and injects App. AndroidSupportInjectionModule supplies the injector maps that
 * the ContributesAndroidInjector subcomponents fill.
 */
package com.welrivex.analyseTools.dagger

import com.frame.core.module.FrameAppModule
import com.lanmetor.frame.data.api.ApiModule
import com.welrivex.analyseTools.App
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class, AppModule::class, ServiceModule::class,
        CommonModule::class, ActivityModule::class, FragmentModule::class, BroadcastModule::class,
        ApiModule::class, FrameAppModule::class
    ]
)
interface AppComponent : AndroidInjector<App> {

    override fun inject(app: App)

    /**
     * The builder inherited from AndroidInjector.Builder takes the App instance as a seed, which
     * is how AppModule's Binds and CommonModule's App parameter receive it.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<App>()

}
