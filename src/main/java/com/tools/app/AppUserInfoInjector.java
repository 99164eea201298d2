/*
 * Sets an App's injected userInfo field directly; no other members.
 */
package com.tools.app;

import com.welrivex.analyseTools.App;

public final class AppUserInfoInjector {
  private AppUserInfoInjector() {
  }

  public static void injectUserInfo(App instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
