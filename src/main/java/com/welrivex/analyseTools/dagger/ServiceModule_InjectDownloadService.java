/*
 * Declares a subcomponent that injects DownloadService and an abstract method that receives its
 * AndroidInjector.Builder and returns it as an AndroidInjector.Factory, which works because that
 * Builder implements Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.server.DownloadService;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ServiceModule_InjectDownloadService {

    /**
     * Private constructor, so the class can neither be created nor extended from outside.
     */
    private ServiceModule_InjectDownloadService() {}

    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DownloadServiceSubcomponent.Builder builder);

    public interface DownloadServiceSubcomponent extends AndroidInjector<DownloadService> {
        abstract class Builder extends AndroidInjector.Builder<DownloadService> {
        }
    }

}
