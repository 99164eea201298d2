/*
 * Declares the AndroidInjector subcomponent for RichWebActivity and its Builder, with an abstract
 * method that returns that Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.web.RichWebActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectRichWebActivity {

    private ActivityModule_InjectRichWebActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RichWebActivitySubcomponent.Builder builder);

    public interface RichWebActivitySubcomponent extends AndroidInjector<RichWebActivity> {

        /**
         * Empty abstract class; it is AndroidInjector.Builder fixed to RichWebActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<RichWebActivity> {
        }
    }
}
