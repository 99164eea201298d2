/*
 * Adds Dagger injection to Base2Activity. Fields are injected before super.onCreate, so they are
 * ready by the time Base2Activity calls initView, initData and initEvent. Support fragments get
 * their injector from this activity.
 */
package com.lanmetor.frame.base.activity

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

abstract class Base2DaggerActivity : Base2Activity(), HasSupportFragmentInjector {

    @Inject
    lateinit var frameworkFragmentInjector: DispatchingAndroidInjector<android.app.Fragment>

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the base onCreate calls the subclass hooks that
        // may use injected fields.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

    }

    /**
     * Support fragments that inject themselves get this dispatcher from their host activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return supportFragmentInjector
    }
}
