/*
 * Declares an AndroidInjector subcomponent for ContactActivity, its Builder, and an abstract
 * method that returns the Builder as an AndroidInjector.Factory.
 */
package com.welrivex.analyseTools.dagger;

import dagger.android.AndroidInjector;

import com.welrivex.analyseTools.main.my.contact.ContactActivity;

/**
 * <pre>
 *     desc  : 构建Android标准注入框架
 * </pre>
 */

public abstract class ActivityModule_InjectContactActivity {

    private ActivityModule_InjectContactActivity() {}

    /**
     * Abstract with no body; the Builder argument is the factory it exposes.
     */
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ContactActivitySubcomponent.Builder builder);

    public interface ContactActivitySubcomponent extends AndroidInjector<ContactActivity> {

        abstract class Builder extends AndroidInjector.Builder<ContactActivity> {
        }
    }
}
