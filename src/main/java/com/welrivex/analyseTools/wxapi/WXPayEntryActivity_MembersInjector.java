/*
 * Fills the injectable fields of a WXPayEntryActivity from five providers stored at construction.
 * It follows the same steps as the WXEntryActivity injector in this package, but has no AppBus
 * field, so injection ends with the network-status response. BaseActivityInjector sets the two
 * fragment injectors and the Handler, and ActivityMemberInjection sets the presenter and
 * network-status response. The constructor and create only store the providers, so no values are
 * fetched until injectMembers runs.
 */
package com.welrivex.analyseTools.wxapi;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.frame.core.base.activity.ActivityMemberInjection;
import com.frame.core.base.activity.BaseActivityInjector;
import com.frame.core.net.INetStatusResponse;
import com.payment.wechat.entry.PayEntryPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class WXPayEntryActivity_MembersInjector
    implements MembersInjector<WXPayEntryActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Injector for the platform android.app.Fragment type, separate from the AndroidX one above.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<Handler> mHandlerProvider;

  /**
   * The presenter type is PayEntryPresenter of the payment package, not a class in this package.
   */
  private final Provider<PayEntryPresenter> mPresenterProvider;

  private final Provider<INetStatusResponse> mNetStatusResponseProvider;

  public WXPayEntryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Handler> mHandlerProvider,
      Provider<PayEntryPresenter> mPresenterProvider,
      Provider<INetStatusResponse> mNetStatusResponseProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mNetStatusResponseProvider = mNetStatusResponseProvider;
  }

  /**
   * Same as the constructor; the providers pass through unchanged and must keep the constructor's
   * argument order.
   */
  public static MembersInjector<WXPayEntryActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Handler> mHandlerProvider,
      Provider<PayEntryPresenter> mPresenterProvider,
      Provider<INetStatusResponse> mNetStatusResponseProvider) {
    return new WXPayEntryActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        mHandlerProvider,
        mPresenterProvider,
        mNetStatusResponseProvider);
  }

  /**
   * Asks each provider for a value on every call, in field order; if one throws, the fields set
   * before it stay set and the rest are left untouched.
   */
  @Override
  public void injectMembers(WXPayEntryActivity instance) {
    BaseActivityInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseActivityInjector.injectFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseActivityInjector.injectHandler(instance, mHandlerProvider.get());
    ActivityMemberInjection.injectPresenter(instance, mPresenterProvider.get());
    ActivityMemberInjection.injectNetStatusResponse(instance, mNetStatusResponseProvider.get());
  }
}
