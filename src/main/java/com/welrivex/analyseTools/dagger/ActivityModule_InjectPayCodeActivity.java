/*
 * Declares PayCodeActivity's AndroidInjector subcomponent and its Builder, and an abstract method
 * that returns the Builder as a wildcard AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.pay.PayCodeActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectPayCodeActivity {

    private ActivityModule_InjectPayCodeActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayCodeActivitySubcomponent.Builder builder);

    /**
     * Typed to PayCodeActivity, so its inject method takes that activity only.
     */
    public interface PayCodeActivitySubcomponent extends AndroidInjector<PayCodeActivity> {

        abstract class Builder extends AndroidInjector.Builder<PayCodeActivity> {
        }
    }
}
