/*
 * Sets a ParseLinkActivity's injected fields, its ApiServer and its UserInfo, each by its own
 * static method, with no checks on the values.
 */
package com.tools.app.main.home.parse;

import com.tools.app.UserInfo;
import com.welrivex.analyseTools.data.ApiServer;
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity;

public final class ParseLinkActivityInjector {
  private ParseLinkActivityInjector() {
  }

  public static void injectApiServer(ParseLinkActivity instance, ApiServer apiServer) {
    instance.apiServer = apiServer;
  }

  public static void injectUserInfo(ParseLinkActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
