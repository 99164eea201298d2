/*
 * Hands the Handler to a BaseNetFragment through its setMHandler setter, whatever the fragment's
 * presenter type.
 */
package com.frame.core.base.fragment;

import android.os.Handler;
import com.lanmetor.frame.base.fragment.BaseNetFragment;

/**
 * Sets the handler of a BaseNetFragment.
 */
public final class BaseFragmentHandlerInjector {
  private BaseFragmentHandlerInjector() {
  }

  public static void injectHandler(BaseNetFragment<?> instance, Handler handler) {
    instance.setMHandler(handler);
  }
}
