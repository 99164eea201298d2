/*
 * Generates a dagger.android injector subcomponent for each of the three fragments, keyed by
 * return type, so each fragment can be injected from AppComponent's graph through the support
 * injection module.
 */
package com.welrivex.analyseTools.dagger

import com.welrivex.analyseTools.main.home.HomeFragment
import com.welrivex.analyseTools.main.my.MyFragment
import com.welrivex.analyseTools.main.video.VideoFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {




    @ContributesAndroidInjector
    abstract fun injectHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun injectMyFragment(): MyFragment

    @ContributesAndroidInjector
    abstract fun injectVideoFragment(): VideoFragment

}
