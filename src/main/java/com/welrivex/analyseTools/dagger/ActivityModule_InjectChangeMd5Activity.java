/*
 * Declares the AndroidInjector subcomponent for ChangeMd5Activity and an abstract method that
 * returns its Builder typed as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectChangeMd5Activity {

    private ActivityModule_InjectChangeMd5Activity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ChangeMd5ActivitySubcomponent.Builder builder);

    public interface ChangeMd5ActivitySubcomponent extends AndroidInjector<ChangeMd5Activity> {

        /**
         * Empty abstract class; everything it offers comes from AndroidInjector.Builder fixed to
         * ChangeMd5Activity.
         */
        abstract class Builder extends AndroidInjector.Builder<ChangeMd5Activity> {
        }
    }
}
