/*
 * Pairs an AndroidInjector subcomponent for AdvertisingActivity with an abstract method that takes
 * the subcomponent's Builder and gives it back as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.advertising.AdvertisingActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectAdvertisingActivity {

    private ActivityModule_InjectAdvertisingActivity() {}

    /**
     * Has no body; the wildcard Factory return type leaves the injected type unstated.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AdvertisingActivitySubcomponent.Builder builder);

    public interface AdvertisingActivitySubcomponent extends AndroidInjector<AdvertisingActivity> {

        abstract class Builder extends AndroidInjector.Builder<AdvertisingActivity> {
        }
    }
}
