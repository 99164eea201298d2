/*
 * Holds an AndroidInjector subcomponent for ClearWatermarkActivity with a nested Builder, and an
 * abstract method that accepts that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectClearWatermarkActivity {

    private ActivityModule_InjectClearWatermarkActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ClearWatermarkActivitySubcomponent.Builder builder);

    /**
     * Extends AndroidInjector of ClearWatermarkActivity, so its inject method accepts only that
     * activity type.
     */
    public interface ClearWatermarkActivitySubcomponent extends AndroidInjector<ClearWatermarkActivity> {

        abstract class Builder extends AndroidInjector.Builder<ClearWatermarkActivity> {
        }
    }
}
