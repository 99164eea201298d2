/*
 * Static setters for a Base2DaggerActivity's members: the framework and support fragment injectors
 * are written into their fields directly.
 */
package com.frame.core.base.activity;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import com.lanmetor.frame.base.activity.Base2DaggerActivity;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of a Base2DaggerActivity.
 */
public final class SplashBaseActivityInjector {
  private SplashBaseActivityInjector() {
  }

  public static void injectFragmentInjector(Base2DaggerActivity instance, DispatchingAndroidInjector<android.app.Fragment> injector) {
    instance.frameworkFragmentInjector = injector;
  }

  public static void injectSupportFragmentInjector(Base2DaggerActivity instance, DispatchingAndroidInjector<Fragment> injector) {
    instance.supportFragmentInjector = injector;
  }

  /**
   * The Handler goes through setHandler rather than a field write, unlike the BaseDaggerActivity
   * setters.
   */
  public static void injectHandler(Base2DaggerActivity instance, Handler handler) {
    instance.setHandler(handler);
  }
}
