/*
 * Declares the AndroidInjector subcomponent for WXEntryActivity, its Builder, and an abstract
 * method that returns the Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.wxapi.WXEntryActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectWXEntryActivity {

    /**
     * Private constructor, so the class holds declarations only and is never instantiated.
     */
    private ActivityModule_InjectWXEntryActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WXEntryActivitySubcomponent.Builder builder);

    public interface WXEntryActivitySubcomponent extends AndroidInjector<WXEntryActivity> {

        abstract class Builder extends AndroidInjector.Builder<WXEntryActivity> {
        }
    }
}
