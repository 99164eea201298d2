/*
 * Declares VipActivity's AndroidInjector subcomponent and Builder, and an abstract method that
 * takes the Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.vip.VipActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectVipActivity {

    private ActivityModule_InjectVipActivity() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VipActivitySubcomponent.Builder builder);

    public interface VipActivitySubcomponent extends AndroidInjector<VipActivity> {

        /**
         * Empty; AndroidInjector.Builder with the type fixed to VipActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<VipActivity> {
        }
    }
}
