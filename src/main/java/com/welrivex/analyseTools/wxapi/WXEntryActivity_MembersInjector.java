/*
 * Fills the injectable fields of a WXEntryActivity from six providers that are stored at
 * construction. Each call to injectMembers asks every provider for a value. The constructor and
 * create take the providers in the same order and only store them. injectMembers passes the
 * fragment injectors and Handler to BaseActivityInjector, and the presenter and network-status
 * response to ActivityMemberInjection. It then sets appBus itself through injectAppBus.
 */
package com.welrivex.analyseTools.wxapi;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.frame.core.base.activity.ActivityMemberInjection;
import com.frame.core.base.activity.BaseActivityInjector;
import com.frame.core.net.INetStatusResponse;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import com.lanmetor.frame.bus.AppBus;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Injector for the platform android.app.Fragment type, kept apart from the AndroidX Fragment
   * injector above.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<Handler> mHandlerProvider;

  private final Provider<WXEntryPresenter> mPresenterProvider;

  private final Provider<INetStatusResponse> mNetStatusResponseProvider;

  private final Provider<AppBus> appBusProvider;

  public WXEntryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Handler> mHandlerProvider,
      Provider<WXEntryPresenter> mPresenterProvider,
      Provider<INetStatusResponse> mNetStatusResponseProvider,
      Provider<AppBus> appBusProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mNetStatusResponseProvider = mNetStatusResponseProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Static entry point equal to the constructor; the arguments must be given in the constructor's
   * order, since several share generic shapes only the order tells apart.
   */
  public static MembersInjector<WXEntryActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Handler> mHandlerProvider,
      Provider<WXEntryPresenter> mPresenterProvider,
      Provider<INetStatusResponse> mNetStatusResponseProvider,
      Provider<AppBus> appBusProvider) {
    return new WXEntryActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        mHandlerProvider,
        mPresenterProvider,
        mNetStatusResponseProvider,
        appBusProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    // Base-class fields are set first, then presenter and network response, and this class's own
    // field last; a provider that throws stops injection with the earlier fields already set.
    BaseActivityInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseActivityInjector.injectFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseActivityInjector.injectHandler(instance, mHandlerProvider.get());
    ActivityMemberInjection.injectPresenter(instance, mPresenterProvider.get());
    ActivityMemberInjection.injectNetStatusResponse(instance, mNetStatusResponseProvider.get());
    injectAppBus(instance, appBusProvider.get());
  }

  /**
   * Writes the field directly, so appBus must be reachable from this package; it can also be
   * called on its own to set the bus without providers.
   */
  public static void injectAppBus(WXEntryActivity instance, AppBus appBus) {
    instance.appBus = appBus;
  }

}
