/*
 * Static setters that write a BaseDaggerActivity's members one at a time: framework fragments and
 * support fragments each get their own DispatchingAndroidInjector field.
 */
package com.frame.core.base.activity;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import com.lanmetor.frame.base.activity.BaseDaggerActivity;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of a BaseDaggerActivity.
 */
public final class BaseActivityInjector {
  private BaseActivityInjector() {
  }

  public static void injectFragmentInjector(BaseDaggerActivity instance, DispatchingAndroidInjector<android.app.Fragment> injector) {
    instance.frameworkFragmentInjector = injector;
  }

  public static void injectSupportFragmentInjector(BaseDaggerActivity instance, DispatchingAndroidInjector<Fragment> injector) {
    instance.supportFragmentInjector = injector;
  }

  /**
   * The Handler goes straight into the mHandler field, while the Base2DaggerActivity setters use
   * setHandler.
   */
  public static void injectHandler(BaseDaggerActivity instance, Handler handler) {
    instance.mHandler = handler;
  }
}
