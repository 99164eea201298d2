/*
 * Pairs WXPayEntryActivity's AndroidInjector subcomponent and Builder with an abstract method that
 * returns that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.wxapi.WXPayEntryActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectWXPayEntryActivity {

    private ActivityModule_InjectWXPayEntryActivity() {}

    /**
     * Abstract with no body; the wildcard return type leaves the factory's activity type unstated.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WXPayEntryActivitySubcomponent.Builder builder);

    public interface WXPayEntryActivitySubcomponent extends AndroidInjector<WXPayEntryActivity> {

        abstract class Builder extends AndroidInjector.Builder<WXPayEntryActivity> {
        }
    }
}
