/*
 * Groups CropVideoActivity's AndroidInjector subcomponent and Builder with an abstract method that
 * returns that Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectCropVideoActivity {

    private ActivityModule_InjectCropVideoActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CropVideoActivitySubcomponent.Builder builder);

    public interface CropVideoActivitySubcomponent extends AndroidInjector<CropVideoActivity> {

        /**
         * Adds nothing of its own; it is AndroidInjector.Builder with the type fixed to
         * CropVideoActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<CropVideoActivity> {
        }
    }
}
