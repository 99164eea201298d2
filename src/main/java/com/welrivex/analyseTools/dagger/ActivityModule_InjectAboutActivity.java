/*
 * Declares AboutActivity's AndroidInjector subcomponent and its Builder, plus an abstract method
 * that takes that Builder and returns a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.about.AboutActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectAboutActivity {

    /**
     * Private, so the class only holds declarations and has no instances.
     */
    private ActivityModule_InjectAboutActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AboutActivitySubcomponent.Builder builder);

    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        abstract class Builder extends AndroidInjector.Builder<AboutActivity> {
        }
    }
}
