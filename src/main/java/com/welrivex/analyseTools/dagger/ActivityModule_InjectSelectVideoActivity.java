/*
 * Declares SelectVideoActivity's AndroidInjector subcomponent, its nested Builder, and an abstract
 * method that takes the Builder as an AndroidInjector.Factory of wildcard type.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectSelectVideoActivity {

    /**
     * Private, so the class cannot be instantiated and serves only as a holder.
     */
    private ActivityModule_InjectSelectVideoActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SelectVideoActivitySubcomponent.Builder builder);

    public interface SelectVideoActivitySubcomponent extends AndroidInjector<SelectVideoActivity> {

        abstract class Builder extends AndroidInjector.Builder<SelectVideoActivity> {
        }
    }
}
