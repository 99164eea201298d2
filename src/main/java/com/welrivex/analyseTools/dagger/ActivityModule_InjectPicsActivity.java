/*
 * Declares PicsActivity's AndroidInjector subcomponent with a Builder and an abstract method that
 * takes the Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.parse.pics.PicsActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectPicsActivity {

    private ActivityModule_InjectPicsActivity() {}

    /**
     * Has no body; it returns the given Builder as an unbounded Factory.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PicsActivitySubcomponent.Builder builder);

    public interface PicsActivitySubcomponent extends AndroidInjector<PicsActivity> {

        abstract class Builder extends AndroidInjector.Builder<PicsActivity> {
        }
    }
}
