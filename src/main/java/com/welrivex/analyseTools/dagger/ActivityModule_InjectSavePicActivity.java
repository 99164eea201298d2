/*
 * Groups an AndroidInjector subcomponent for SavePicActivity and its Builder with an abstract
 * method that returns the Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.parse.savepic.SavePicActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectSavePicActivity {

    private ActivityModule_InjectSavePicActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SavePicActivitySubcomponent.Builder builder);

    /**
     * Extends AndroidInjector of SavePicActivity, so inject accepts that activity and no other
     * type.
     */
    public interface SavePicActivitySubcomponent extends AndroidInjector<SavePicActivity> {

        abstract class Builder extends AndroidInjector.Builder<SavePicActivity> {
        }
    }
}
