/*
 * Declares ClipVideoActivity's AndroidInjector subcomponent and Builder, and an abstract method
 * that turns that Builder into a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectClipVideoActivity {

    /**
     * Private constructor; the class exists only for its nested declarations and abstract method.
     */
    private ActivityModule_InjectClipVideoActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ClipVideoActivitySubcomponent.Builder builder);

    public interface ClipVideoActivitySubcomponent extends AndroidInjector<ClipVideoActivity> {

        abstract class Builder extends AndroidInjector.Builder<ClipVideoActivity> {
        }
    }
}
