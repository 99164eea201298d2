/*
 * Declares the AndroidInjector subcomponent for MultiParseActivity, its nested Builder, and an
 * abstract method that returns that Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.parse.multi.MultiParseActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectMultiParseActivity {

    /**
     * Private, so no instance of this class can be made; only its nested types are used.
     */
    private ActivityModule_InjectMultiParseActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MultiParseActivitySubcomponent.Builder builder);

    public interface MultiParseActivitySubcomponent extends AndroidInjector<MultiParseActivity> {

        abstract class Builder extends AndroidInjector.Builder<MultiParseActivity> {
        }
    }
}
