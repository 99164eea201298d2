/*
 * Assigns the injected UserInfo to a HomeFragment's userInfo field, the only member set here.
 */
package com.tools.app.main.home;

import com.tools.app.UserInfo;
import com.welrivex.analyseTools.main.home.HomeFragment;

public final class HomeFragmentInjector {
  private HomeFragmentInjector() {
  }

  public static void injectUserInfo(HomeFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
