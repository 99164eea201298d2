/*
 * Stores the given Handler straight into the App's handler field; nothing else is touched.
 */
package com.frame.core;

import android.os.Handler;
import com.welrivex.analyseTools.App;

public final class AppHandlerInjector {
  private AppHandlerInjector() {
  }

  public static void injectHandler(App instance, Handler handler) {
    instance.handler = handler;
  }
}
