/*
 * Two static setters for a Base2NetActivity, its presenter and its INetStatusResponse, through the
 * property setters; mPresenter is lateinit, so reading it before injectPresenter throws.
 */
package com.frame.core.base.activity;

import app.frame.base.mvp.presenter.BasePresenter;
import com.frame.core.net.INetStatusResponse;
import com.lanmetor.frame.base.activity.Base2NetActivity;

/**
 * Sets the injected members of a Base2NetActivity.
 */
public final class SplashPresenterInjector {
  private SplashPresenterInjector() {
  }

  public static <P extends BasePresenter<?>> void injectPresenter(Base2NetActivity<P> instance, P presenter) {
    instance.setMPresenter(presenter);
  }

  public static void injectNetStatusResponse(Base2NetActivity<?> instance, INetStatusResponse response) {
    instance.setMNetStatusResponse(response);
  }
}
