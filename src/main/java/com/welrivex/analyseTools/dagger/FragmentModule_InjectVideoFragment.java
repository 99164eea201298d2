/*
 * Declares a subcomponent that injects VideoFragment, with a builder extending
 * AndroidInjector.Builder, and an abstract method that accepts that builder as the
 * AndroidInjector.Factory it returns.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.video.VideoFragment;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class FragmentModule_InjectVideoFragment {

    /**
     * Private constructor, so no outside code can instantiate or extend this class.
     */
    private FragmentModule_InjectVideoFragment() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VideoFragmentSubcomponent.Builder builder);

    public interface VideoFragmentSubcomponent extends AndroidInjector<VideoFragment> {
        abstract class Builder extends AndroidInjector.Builder<VideoFragment> {
        }
    }
}
