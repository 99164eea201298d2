/*
 * Holds the AndroidInjector subcomponent for PicClearActivity, its Builder, and an abstract method
 * that returns that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.picclear.PicClearActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectPicClearActivity {

    /**
     * Private constructor; the class is a container for declarations and is never instantiated.
     */
    private ActivityModule_InjectPicClearActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PicClearActivitySubcomponent.Builder builder);

    public interface PicClearActivitySubcomponent extends AndroidInjector<PicClearActivity> {

        abstract class Builder extends AndroidInjector.Builder<PicClearActivity> {
        }
    }
}
