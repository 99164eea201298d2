/*
 * Pairs a subcomponent that injects MyFragment with an abstract method that accepts its
 * AndroidInjector.Builder where an AndroidInjector.Factory is returned, since that Builder
 * implements Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.MyFragment;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class FragmentModule_InjectMyFragment {

    /**
     * Private constructor, so the class cannot be created or subclassed from outside.
     */
    private FragmentModule_InjectMyFragment() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MyFragmentSubcomponent.Builder builder);

    public interface MyFragmentSubcomponent extends AndroidInjector<MyFragment> {
        abstract class Builder extends AndroidInjector.Builder<MyFragment> {
        }
    }
}
