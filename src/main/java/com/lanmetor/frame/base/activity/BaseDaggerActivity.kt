/*
 * Injects this activity through Dagger's AndroidInjection when it is created, then returns the
 * injected dispatching injectors so that hosted framework and support fragments can obtain their
 * injections from this activity. A Handler is injected as well.
 */
package com.lanmetor.frame.base.activity

import android.app.Fragment
import android.os.Bundle
import android.os.Handler
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * Dagger2通用的Activity
 *
 **/
abstract class BaseDaggerActivity : BaseActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var frameworkFragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<androidx.fragment.app.Fragment>
    @Inject
    lateinit var mHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before the base
        // class code, or any fragments restored during that call, can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    open fun fragmentInjector(): AndroidInjector<Fragment> {
        return frameworkFragmentInjector
    }

    override fun supportFragmentInjector(): AndroidInjector<androidx.fragment.app.Fragment> {
        return supportFragmentInjector
    }
}
