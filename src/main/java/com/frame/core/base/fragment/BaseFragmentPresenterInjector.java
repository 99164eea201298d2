/*
 * Two static setters for a BaseNetFragment, its presenter and its INetStatusResponse, through its
 * property setters; the presenter type P must match the fragment's type parameter.
 */
package com.frame.core.base.fragment;

import app.frame.base.mvp.presenter.BasePresenter;
import com.frame.core.net.INetStatusResponse;
import com.lanmetor.frame.base.fragment.BaseNetFragment;

/**
 * Sets the injected members of a BaseNetFragment.
 */
public final class BaseFragmentPresenterInjector {
  private BaseFragmentPresenterInjector() {
  }

  public static <P extends BasePresenter<?>> void injectPresenter(BaseNetFragment<P> instance, P presenter) {
    instance.setMPresenter(presenter);
  }

  public static void injectNetStatusResponse(BaseNetFragment<?> instance, INetStatusResponse response) {
    instance.setMNetStatusResponse(response);
  }
}
