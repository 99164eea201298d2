package com.tools.app.main.my.vip;

import com.tools.app.UserInfo;
import com.welrivex.analyseTools.main.my.vip.VipActivity;

/**
 * Sets the injected members of a VipActivity.
 */
public final class VipActivityInjector {
  /**
   * The private constructor leaves the static inject method as the only way in.
   */
  private VipActivityInjector() {
  }

  public static void injectUserInfo(VipActivity instance, UserInfo userInfo) {
    instance.setUserInfo(userInfo);
  }
}
