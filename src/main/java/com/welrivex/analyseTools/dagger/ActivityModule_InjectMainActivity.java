/*
 * Declares MainActivity's AndroidInjector subcomponent with a Builder, and an abstract method that
 * takes the Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.MainActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectMainActivity {

    private ActivityModule_InjectMainActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MainActivitySubcomponent.Builder builder);

    /**
     * Fixes AndroidInjector to MainActivity, so inject takes only that activity.
     */
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
