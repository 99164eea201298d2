/*
 * Two static setters, for an activity's presenter and its INetStatusResponse, both going through
 * the activity's property setters. The presenter type P must match the activity's type parameter.
 */
package com.frame.core.base.activity;

import app.frame.base.mvp.presenter.BasePresenter;
import com.frame.core.net.INetStatusResponse;
import com.lanmetor.frame.base.activity.BaseNetActivity;

/**
 * Sets the injected members of a BaseNetActivity.
 */
public final class ActivityMemberInjection {
  private ActivityMemberInjection() {
  }

  public static <P extends BasePresenter<?>> void injectPresenter(BaseNetActivity<P> instance, P presenter) {
    // Setting mPresenter fills the lateinit property; reading it before this call throws.
    instance.setMPresenter(presenter);
  }

  public static void injectNetStatusResponse(BaseNetActivity<?> instance, INetStatusResponse response) {
    instance.setMNetStatusResponse(response);
  }
}
