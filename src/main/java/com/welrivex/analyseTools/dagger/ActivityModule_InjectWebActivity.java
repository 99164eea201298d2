/*
 * Declares WebActivity's AndroidInjector subcomponent and its Builder, and an abstract method that
 * returns the Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.web.WebActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectWebActivity {

    private ActivityModule_InjectWebActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WebActivitySubcomponent.Builder builder);

    /**
     * Typed to WebActivity, so its inject method takes only that activity.
     */
    public interface WebActivitySubcomponent extends AndroidInjector<WebActivity> {

        abstract class Builder extends AndroidInjector.Builder<WebActivity> {
        }
    }
}
