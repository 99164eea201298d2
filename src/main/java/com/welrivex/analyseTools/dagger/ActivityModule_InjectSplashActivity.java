/*
 * Declares the AndroidInjector subcomponent for SplashActivity and its Builder, plus an abstract
 * method that returns that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.splash.SplashActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectSplashActivity {

    private ActivityModule_InjectSplashActivity() {}

    /**
     * Bodiless; the Factory it returns is the Builder passed in, with the type left as a wildcard.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SplashActivitySubcomponent.Builder builder);

    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
