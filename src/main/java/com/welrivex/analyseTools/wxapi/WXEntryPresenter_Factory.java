/*
 * Builds WXEntryPresenter instances from providers of the activity, ApiServer and UserInfo. get()
 * delegates to provideInstance, which asks each provider once and passes the results to the
 * presenter constructor in that order. create wraps providers in a new factory, and
 * newWXEntryPresenter builds a presenter from ready values without any providers.
 */
package com.welrivex.analyseTools.wxapi;

import com.tools.app.UserInfo;

import dagger.internal.Factory;

import com.welrivex.analyseTools.data.ApiServer;

import javax.inject.Provider;

public final class WXEntryPresenter_Factory implements Factory<WXEntryPresenter> {
  private final Provider<WXEntryActivity> wxEntryViewProvider;

  private final Provider<ApiServer> apiServerProvider;

  private final Provider<UserInfo> userInfoProvider;

  public WXEntryPresenter_Factory(
      Provider<WXEntryActivity> wxEntryViewProvider,
      Provider<ApiServer> apiServerProvider,
      Provider<UserInfo> userInfoProvider) {
    this.wxEntryViewProvider = wxEntryViewProvider;
    this.apiServerProvider = apiServerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public WXEntryPresenter get() {
    return provideInstance(wxEntryViewProvider, apiServerProvider, userInfoProvider);
  }

  /**
   * Nothing is cached here: every call asks all three providers again and constructs a new
   * presenter.
   */
  public static WXEntryPresenter provideInstance(
      Provider<WXEntryActivity> wxEntryViewProvider,
      Provider<ApiServer> apiServerProvider,
      Provider<UserInfo> userInfoProvider) {
    return new WXEntryPresenter(wxEntryViewProvider.get(), apiServerProvider.get(), userInfoProvider.get());
  }

  public static WXEntryPresenter_Factory create(
      Provider<WXEntryActivity> wxEntryViewProvider,
      Provider<ApiServer> apiServerProvider,
      Provider<UserInfo> userInfoProvider) {
    return new WXEntryPresenter_Factory(wxEntryViewProvider, apiServerProvider, userInfoProvider);
  }

  public static WXEntryPresenter newWXEntryPresenter(
      WXEntryActivity wxEntryView, ApiServer apiServer, UserInfo userInfo) {
    return new WXEntryPresenter(wxEntryView, apiServer, userInfo);
  }
}
