package com.tools.app.main.my;

import com.tools.app.UserInfo;
import com.welrivex.analyseTools.main.my.MyFragment;

/**
 * Sets the injected members of a MyFragment.
 */
public final class MyFragmentInjector {
  private MyFragmentInjector() {
  }

  /**
   * Sets the field directly, so MyFragment.userInfo must stay public.
   */
  public static void injectUserInfo(MyFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
