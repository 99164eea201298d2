/*
 * Declares a subcomponent that injects HomeFragment and an abstract method that takes its
 * AndroidInjector.Builder as an AndroidInjector.Factory, which type-checks because that Builder
 * implements Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.home.HomeFragment;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class FragmentModule_InjectHomeFragment {

    /**
     * Private, so no code outside this class can create or extend it.
     */
    private FragmentModule_InjectHomeFragment() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            HomeFragmentSubcomponent.Builder builder);

    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {

        abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
