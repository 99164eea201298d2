/*
 * Pairs MusicExtractActivity's AndroidInjector subcomponent and Builder with an abstract method
 * that returns the Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectMusicExtractActivity {

    private ActivityModule_InjectMusicExtractActivity() {}

    /**
     * Abstract and bodiless; the wildcard return hides the target type of the factory it returns.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MusicExtractActivitySubcomponent.Builder builder);

    public interface MusicExtractActivitySubcomponent extends AndroidInjector<MusicExtractActivity> {

        abstract class Builder extends AndroidInjector.Builder<MusicExtractActivity> {
        }
    }
}
