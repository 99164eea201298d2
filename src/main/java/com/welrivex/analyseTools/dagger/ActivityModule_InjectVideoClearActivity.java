/*
 * Declares an AndroidInjector subcomponent and Builder for ParseLinkActivity, and an abstract
 * method that returns that Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectVideoClearActivity {

    private ActivityModule_InjectVideoClearActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ParseLinkActivitySubcomponent.Builder builder);

    /**
     * The injected type is ParseLinkActivity, so inject accepts only that activity.
     */
    public interface ParseLinkActivitySubcomponent extends AndroidInjector<ParseLinkActivity> {

        abstract class Builder extends AndroidInjector.Builder<ParseLinkActivity> {
        }
    }
}
