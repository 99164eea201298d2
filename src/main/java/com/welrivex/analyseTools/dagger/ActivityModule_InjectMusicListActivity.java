/*
 * Declares an AndroidInjector subcomponent for MusicListActivity and its Builder, plus an abstract
 * method that returns that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectMusicListActivity {

    private ActivityModule_InjectMusicListActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MusicListActivitySubcomponent.Builder builder);

    public interface MusicListActivitySubcomponent extends AndroidInjector<MusicListActivity> {

        /**
         * Empty body; all behaviour comes from AndroidInjector.Builder typed to MusicListActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<MusicListActivity> {
        }
    }
}
