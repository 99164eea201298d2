/*
 * Wires the application's dependency graph by hand. One root component holds memoizing providers
 * for shared services: handler, Gson, user info, HTTP cache, OkHttp client, Retrofit, API and
 * download servers, network-status response and app bus. It also holds one subcomponent-builder
 * provider per injectable class, 27 in all: 23 from ActivityModule, 3 from FragmentModule and 1
 * from ServiceModule. A caller gets a Builder from builder(), seeds it with the App and calls
 * build; the constructor fills every provider, and inject(App) then gives the App five dispatching
 * injectors plus its handler and user info. A later dispatch for an object looks up the object's
 * class in the 27-entry map, takes a new subcomponent builder, seeds and builds it, and the
 * subcomponent's inject writes a new presenter and the root's shared objects into that object.
 */
package com.welrivex.analyseTools.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.os.Handler;


import com.frame.core.AppHandlerInjector;
import com.frame.core.base.activity.ActivityAdapterInjector;
import com.frame.core.base.activity.ActivityMemberInjection;
import com.frame.core.base.activity.BaseActivityInjector;
import com.frame.core.base.activity.SplashBaseActivityInjector;
import com.frame.core.base.activity.SplashPresenterInjector;
import com.frame.core.base.fragment.BaseFragmentHandlerInjector;
import com.frame.core.base.fragment.BaseFragmentPresenterInjector;
import com.frame.core.module.AppBusFactory;
import com.frame.core.module.FrameAppModule;
import com.frame.core.net.INetStatusResponse;
import com.google.gson.Gson;
import com.lanmetor.frame.bus.AppBus;
import com.lanmetor.frame.data.api.ApiModule;
import com.lanmetor.frame.data.api.ApiModule_ProvideCacheFactory;
import com.lanmetor.frame.data.api.ApiModule_ProvideGsonFactory;
import com.lanmetor.frame.data.api.ApiModule_ProvideOKhttpFactory;
import com.lanmetor.frame.data.api.ApiModule_ProvideRetrofitFactory;
import com.payment.wechat.entry.PayEntryPresenter;
import com.tools.app.AppUserInfoInjector;
import com.tools.app.UserInfo;
import com.tools.app.main.MainPresenter;
import com.tools.app.main.home.HomeFragmentInjector;
import com.tools.app.main.home.HomePresenter;
import com.tools.app.main.home.advertising.AdvertisingPresenter;
import com.tools.app.main.home.clipvideo.SelectVideoPresenter;
import com.tools.app.main.home.clipvideo.clear.ClearWatermarkPresenter;
import com.tools.app.main.home.clipvideo.clip.ClipVideoPresenter;
import com.tools.app.main.home.cropvideo.CropVideoPresenter;
import com.tools.app.main.home.md5.ChangeMd5Presenter;
import com.tools.app.main.home.musicextract.MusicExtractPresenter;
import com.tools.app.main.home.parse.ParseLinkActivityInjector;
import com.tools.app.main.home.parse.ParseLinkPresenter;
import com.tools.app.main.home.parse.multi.MultiParsePresenter;
import com.tools.app.main.home.parse.pics.PicsPresenter;
import com.tools.app.main.home.parse.savepic.SavePicPresenter;
import com.tools.app.main.home.picclear.PicClearPresenter;
import com.tools.app.main.home.splash.SplashPresenter;
import com.tools.app.main.home.web.RichWebPresenter;
import com.tools.app.main.home.web.WebPresenter;
import com.tools.app.main.my.MyFragmentInjector;
import com.tools.app.main.my.MyPresenter;
import com.tools.app.main.my.about.AboutPresenter;
import com.tools.app.main.my.contact.ContactPresenter;
import com.tools.app.main.my.musiclist.MusicListPresenter;
import com.tools.app.main.my.pay.PayCodePresenter;
import com.tools.app.main.my.vip.VipActivityInjector;
import com.tools.app.main.my.vip.VipPresenter;
import com.tools.app.main.video.VideoPresenter;
import com.tools.app.server.DownloadServiceInjector;
import com.welrivex.analyseTools.App;
import com.welrivex.analyseTools.data.ApiServer;
import com.welrivex.analyseTools.data.DownloadServer;
import com.welrivex.analyseTools.main.MainActivity;
import com.welrivex.analyseTools.main.home.HomeFragment;
import com.welrivex.analyseTools.main.home.advertising.AdvertisingActivity;
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity;
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoAdapter;
import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity;
import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity;
import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity;
import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity;
import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity;
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity;
import com.welrivex.analyseTools.main.home.parse.multi.MultiParseActivity;
import com.welrivex.analyseTools.main.home.parse.multi.MultiParseAdapter;
import com.welrivex.analyseTools.main.home.parse.pics.PicsActivity;
import com.welrivex.analyseTools.main.home.parse.pics.PicsAdapter;
import com.welrivex.analyseTools.main.home.parse.savepic.SavePicActivity;
import com.welrivex.analyseTools.main.home.picclear.PicClearActivity;
import com.welrivex.analyseTools.main.home.splash.SplashActivity;
import com.welrivex.analyseTools.main.home.web.RichWebActivity;
import com.welrivex.analyseTools.main.home.web.WebActivity;
import com.welrivex.analyseTools.main.my.MyFragment;
import com.welrivex.analyseTools.main.my.about.AboutActivity;
import com.welrivex.analyseTools.main.my.contact.ContactActivity;
import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity;
import com.welrivex.analyseTools.main.my.pay.PayCodeActivity;
import com.welrivex.analyseTools.main.my.vip.VipActivity;
import com.welrivex.analyseTools.main.video.VideoFragment;
import com.welrivex.analyseTools.server.DownloadService;
import com.welrivex.analyseTools.wxapi.WXEntryActivity;
import com.welrivex.analyseTools.wxapi.WXEntryActivity_MembersInjector;
import com.welrivex.analyseTools.wxapi.WXEntryPresenter;
import com.welrivex.analyseTools.wxapi.WXPayEntryActivity;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Root of the graph for AppComponent. The constructor is private, so an instance comes only from
 * builder() and Builder.build. Every subcomponent class is a non-static inner class that reads
 * this object's provider fields. All subcomponents made from one root therefore share its single
 * Handler, UserInfo, ApiServer and the rest, while a second root would hold its own separate
 * copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get creates the Handler and later gets return that
   * object. The App, every activity and every fragment receive it through this one field.
   */
  private Provider<Handler> provideHandlerProvider;

  /**
   * One Gson instance serves two readers, the user-info factory and the Retrofit factory.
   * Whichever path calls get first creates it.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Hands back the App given to Builder.seedInstance. That one object both receives injection in
   * injectApp and serves as a dependency for user info and, through provideApplicationProvider,
   * for the HTTP cache.
   */
  private Provider<App> seedInstanceProvider;

  /**
   * Created by the common module from Gson and the App. Every presenter receives this object, and
   * it is also set directly on the App, ParseLinkActivity, VipActivity, HomeFragment and
   * MyFragment, so all of them hold the same UserInfo.
   */
  private Provider<UserInfo> provideUserInfoProvider;

  /**
   * The same App object, typed as Application. Only the cache factory reads it.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * The cache is derived from the Application and read only by the OkHttp factory, so it is built
   * only when an OkHttp client is first needed.
   */
  private Provider<Cache> provideCacheProvider;

  /**
   * One OkHttp client built on the cache. Only the Retrofit factory reads this field.
   */
  private Provider<OkHttpClient> provideOKhttpProvider;

  /**
   * A single Retrofit built from the OkHttp client and Gson. Both the ApiServer and the
   * DownloadServer come from it, so they share one client and one converter setup.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Every one of the 26 presenters receives this object, and ParseLinkActivity also gets it
   * directly. The download service does not use it.
   */
  private Provider<ApiServer> provideApiServerProvider;

  /**
   * Given to every activity and fragment next to its presenter. The common module creates it with
   * no other dependency.
   */
  private Provider<INetStatusResponse> provideINetStatusResponseProvider;

  /**
   * Read only when a WXEntryActivity is injected. The first such injection creates the bus, and
   * later ones reuse it.
   */
  private Provider<AppBus> provideBusProvider;

  /**
   * Read only by the DownloadService subcomponent. The value is built from the shared Retrofit.
   */
  private Provider<DownloadServer> provideDownloadServerProvider;

  /**
   * This field and the builder-provider fields after it are filled in initialize with anonymous
   * providers whose get returns a new builder. Each dispatch therefore starts a fresh subcomponent
   * instead of reusing one. The map method reads these fields when it is called, so they must be
   * set before any dispatching injector is built.
   */
  private Provider<ActivityModule_InjectMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectWebActivity.WebActivitySubcomponent.Builder> webActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent.Builder> advertisingActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent.Builder> wXEntryActivitySubcomponentBuilderProvider;

  /**
   * This subcomponent type is nested in ActivityModule_InjectVideoClearActivity, yet the map keys
   * it under ParseLinkActivity.class. Looking for a module named after ParseLinkActivity will not
   * find it.
   */
  private Provider<ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent.Builder> parseLinkActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectPicsActivity.PicsActivitySubcomponent.Builder> picsActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectContactActivity.ContactActivitySubcomponent.Builder> contactActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectSplashActivity.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent.Builder> richWebActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent.Builder> selectVideoActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent.Builder> clipVideoActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent.Builder> clearWatermarkActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent.Builder> savePicActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectVipActivity.VipActivitySubcomponent.Builder> vipActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent.Builder> cropVideoActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent.Builder> multiParseActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent.Builder> payCodeActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent.Builder> picClearActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent.Builder> musicExtractActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent.Builder> musicListActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectAboutActivity.AboutActivitySubcomponent.Builder> aboutActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent.Builder> wXPayEntryActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent.Builder> changeMd5ActivitySubcomponentBuilderProvider;

  /**
   * The three fragment builder providers come from FragmentModule. They sit in the same map as the
   * activity ones, so any of the five dispatching injectors can resolve them.
   */
  private Provider<FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent.Builder> videoFragmentSubcomponentBuilderProvider;

  private Provider<FragmentModule_InjectMyFragment.MyFragmentSubcomponent.Builder> myFragmentSubcomponentBuilderProvider;

  /**
   * The single entry from ServiceModule. Its subcomponent sets only the download server.
   */
  private Provider<ServiceModule_InjectDownloadService.DownloadServiceSubcomponent.Builder> downloadServiceSubcomponentBuilderProvider;

  /**
   * Reached only from Builder.build. That method has already rejected a missing App and created
   * any missing module, so initialize reads the builder's fields without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. The returned builder must receive seedInstance(App) before build, or
   * build throws IllegalStateException naming the App class.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new 27-entry map and a new injector around it. Only the first map argument
   * has entries, and the other three are empty. Dispatch therefore succeeds only when the target's
   * class is one of those 27 keys.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Uses the same 27-key map as the activity injector. The keys are the classes from the activity,
   * fragment and service modules, so a receiver resolves only if its class is among them.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Built from the same map as the other four injectors. No separate table exists for content
   * providers.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Typed for android.app.Fragment. Besides going to the App, this injector is handed to every
   * activity through DaggerAppComponent.this, next to the activity's own androidx fragment
   * injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * DownloadService resolves through this injector, because its class maps to
   * downloadServiceSubcomponentBuilderProvider.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  // Maps every injectable class to the provider of its subcomponent builder.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The 27 passed to newMapBuilder matches the entries that follow: 23 activity builders, then 3
    // fragment builders, then the download service builder. A new subcomponent needs a put here
    // and the count raised with it. The raw Provider casts are needed because Java generics do not
    // treat a Provider of a specific subcomponent builder as a Provider of
    // AndroidInjector.Factory, even though the builders are factories.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(27).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(WebActivity.class, (Provider) webActivitySubcomponentBuilderProvider).put(AdvertisingActivity.class, (Provider) advertisingActivitySubcomponentBuilderProvider).put(WXEntryActivity.class, (Provider) wXEntryActivitySubcomponentBuilderProvider).put(ParseLinkActivity.class, (Provider) parseLinkActivitySubcomponentBuilderProvider).put(PicsActivity.class, (Provider) picsActivitySubcomponentBuilderProvider).put(ContactActivity.class, (Provider) contactActivitySubcomponentBuilderProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(RichWebActivity.class, (Provider) richWebActivitySubcomponentBuilderProvider).put(SelectVideoActivity.class, (Provider) selectVideoActivitySubcomponentBuilderProvider).put(ClipVideoActivity.class, (Provider) clipVideoActivitySubcomponentBuilderProvider).put(ClearWatermarkActivity.class, (Provider) clearWatermarkActivitySubcomponentBuilderProvider).put(SavePicActivity.class, (Provider) savePicActivitySubcomponentBuilderProvider).put(VipActivity.class, (Provider) vipActivitySubcomponentBuilderProvider).put(CropVideoActivity.class, (Provider) cropVideoActivitySubcomponentBuilderProvider).put(MultiParseActivity.class, (Provider) multiParseActivitySubcomponentBuilderProvider).put(PayCodeActivity.class, (Provider) payCodeActivitySubcomponentBuilderProvider).put(PicClearActivity.class, (Provider) picClearActivitySubcomponentBuilderProvider).put(MusicExtractActivity.class, (Provider) musicExtractActivitySubcomponentBuilderProvider).put(MusicListActivity.class, (Provider) musicListActivitySubcomponentBuilderProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentBuilderProvider).put(WXPayEntryActivity.class, (Provider) wXPayEntryActivitySubcomponentBuilderProvider).put(ChangeMd5Activity.class, (Provider) changeMd5ActivitySubcomponentBuilderProvider).put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider).put(VideoFragment.class, (Provider) videoFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(DownloadService.class, (Provider) downloadServiceSubcomponentBuilderProvider).build();
  }

  /**
   * Fills the fields in two stages. First come the 27 builder providers, which read no other
   * field. Then come the service providers, in dependency order. DoubleCheck and the module
   * factories only record what to call, so no Handler, Gson, Retrofit or server object is created
   * here; each is built on its first get, during injectApp or a subcomponent's injection.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The anonymous provider captures this component. That captured outer instance is how each new
    // MainActivitySubcomponentBuilder, and the Impl it builds, reaches the root's provider fields.
    this.mainActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectMainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectMainActivity.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.webActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectWebActivity.WebActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectWebActivity.WebActivitySubcomponent.Builder get() {
        return new WebActivitySubcomponentBuilder();
      }
    };
    this.advertisingActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent.Builder get() {
        return new AdvertisingActivitySubcomponentBuilder();
      }
    };
    this.wXEntryActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent.Builder get() {
        return new WXEntryActivitySubcomponentBuilder();
      }
    };
    this.parseLinkActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent.Builder get() {
        return new ParseLinkActivitySubcomponentBuilder();
      }
    };
    this.picsActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectPicsActivity.PicsActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectPicsActivity.PicsActivitySubcomponent.Builder get() {
        return new PicsActivitySubcomponentBuilder();
      }
    };
    this.contactActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectContactActivity.ContactActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectContactActivity.ContactActivitySubcomponent.Builder get() {
        return new ContactActivitySubcomponentBuilder();
      }
    };
    this.splashActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectSplashActivity.SplashActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectSplashActivity.SplashActivitySubcomponent.Builder get() {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.richWebActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent.Builder get() {
        return new RichWebActivitySubcomponentBuilder();
      }
    };
    this.selectVideoActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent.Builder get() {
        return new SelectVideoActivitySubcomponentBuilder();
      }
    };
    this.clipVideoActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent.Builder get() {
        return new ClipVideoActivitySubcomponentBuilder();
      }
    };
    this.clearWatermarkActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent.Builder get() {
        return new ClearWatermarkActivitySubcomponentBuilder();
      }
    };
    this.savePicActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent.Builder get() {
        return new SavePicActivitySubcomponentBuilder();
      }
    };
    this.vipActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectVipActivity.VipActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectVipActivity.VipActivitySubcomponent.Builder get() {
        return new VipActivitySubcomponentBuilder();
      }
    };
    this.cropVideoActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent.Builder get() {
        return new CropVideoActivitySubcomponentBuilder();
      }
    };
    this.multiParseActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent.Builder get() {
        return new MultiParseActivitySubcomponentBuilder();
      }
    };
    this.payCodeActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent.Builder get() {
        return new PayCodeActivitySubcomponentBuilder();
      }
    };
    this.picClearActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent.Builder get() {
        return new PicClearActivitySubcomponentBuilder();
      }
    };
    this.musicExtractActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent.Builder get() {
        return new MusicExtractActivitySubcomponentBuilder();
      }
    };
    this.musicListActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent.Builder get() {
        return new MusicListActivitySubcomponentBuilder();
      }
    };
    this.aboutActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectAboutActivity.AboutActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectAboutActivity.AboutActivitySubcomponent.Builder get() {
        return new AboutActivitySubcomponentBuilder();
      }
    };
    this.wXPayEntryActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent.Builder get() {
        return new WXPayEntryActivitySubcomponentBuilder();
      }
    };
    this.changeMd5ActivitySubcomponentBuilderProvider = new Provider<ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent.Builder>() {
      @Override
      public ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent.Builder get() {
        return new ChangeMd5ActivitySubcomponentBuilder();
      }
    };
    // The fragment builder providers are assigned the same way. These builder assignments can be
    // reordered freely, because none reads another field until get runs.
    this.homeFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent.Builder get() {
        return new HomeFragmentSubcomponentBuilder();
      }
    };
    this.videoFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent.Builder get() {
        return new VideoFragmentSubcomponentBuilder();
      }
    };
    this.myFragmentSubcomponentBuilderProvider = new Provider<FragmentModule_InjectMyFragment.MyFragmentSubcomponent.Builder>() {
      @Override
      public FragmentModule_InjectMyFragment.MyFragmentSubcomponent.Builder get() {
        return new MyFragmentSubcomponentBuilder();
      }
    };
    // The last builder provider. From here on every value the map method reads is non-null.
    this.downloadServiceSubcomponentBuilderProvider = new Provider<ServiceModule_InjectDownloadService.DownloadServiceSubcomponent.Builder>() {
      @Override
      public ServiceModule_InjectDownloadService.DownloadServiceSubcomponent.Builder get() {
        return new DownloadServiceSubcomponentBuilder();
      }
    };
    // One Handler for the whole component. The common module's factory runs on the first get,
    // which injectApp or an activity or fragment injection triggers.
    this.provideHandlerProvider = DoubleCheck.provider(CommonModule_ProvideHandlerFactory.create(builder.commonModule));
    // Must come before Retrofit as well as user info. The Retrofit factory takes this field's
    // value at creation time, so a later assignment would leave that factory holding null.
    this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    // InstanceFactory returns the seeded App as it is. It is not wrapped in DoubleCheck because
    // the value is already a single object.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    // The user info needs both the Gson provider and the App provider, so it must come after the
    // two lines that assign them.
    this.provideUserInfoProvider = DoubleCheck.provider(CommonModule_ProvideUserInfoFactory.create(builder.commonModule, provideGsonProvider, seedInstanceProvider));
    // Retypes the App provider as a Provider of Application through a raw cast, since the App
    // serves here as an Application. The wrapped provider already returns one object, so
    // DoubleCheck adds only memoizing.
    this.provideApplicationProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
    // Takes provideApplicationProvider, so it must follow the previous assignment.
    this.provideCacheProvider = DoubleCheck.provider(ApiModule_ProvideCacheFactory.create(builder.apiModule, provideApplicationProvider));
    // Second link in the network chain: the client factory keeps the cache provider and reads it
    // on its own first get.
    this.provideOKhttpProvider = DoubleCheck.provider(ApiModule_ProvideOKhttpFactory.create(builder.apiModule, provideCacheProvider));
    // Needs both the OkHttp and Gson providers assigned earlier. A first get here runs the
    // Retrofit factory, which pulls OkHttp, which pulls Cache, which pulls Application. Each
    // result is kept, so a later DownloadServer get reuses all four.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule, provideOKhttpProvider, provideGsonProvider));
    // The ApiServer and DownloadServer providers both take the Retrofit provider, so they must
    // stay after its line.
    this.provideApiServerProvider = DoubleCheck.provider(CommonModule_ProvideApiServerFactory.create(builder.commonModule, provideRetrofitProvider));
    // Has no dependencies, so its position among these assignments is free.
    this.provideINetStatusResponseProvider = DoubleCheck.provider(CommonModule_ProvideINetStatusResponseFactory.create(builder.commonModule));
    // Comes from frameAppModule through AppBusFactory instead of from the common module.
    this.provideBusProvider = DoubleCheck.provider(AppBusFactory.create(builder.frameAppModule));
    // Shares provideRetrofitProvider with the ApiServer, so both servers are built from one
    // Retrofit object.
    this.provideDownloadServerProvider = DoubleCheck.provider(CommonModule_ProvideDownloadServerFactory.create(builder.commonModule, provideRetrofitProvider));
  }

  /**
   * Sets the App's five dispatching injectors, flags it as injected, then gives it the shared
   * Handler and UserInfo. If nothing has called get before, the last two calls create the Handler,
   * then Gson and UserInfo.
   */
  private App injectApp(App instance) {
    // Each of the five getters builds its own 27-entry map, so the App ends up with five
    // independent injectors over maps with equal contents.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    // Runs only after all five injector fields are set, so the App is flagged as injected once
    // they are in place.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    AppHandlerInjector.injectHandler(instance, provideHandlerProvider.get());
    // First use creates UserInfo, whose factory reads Gson and the seeded App. Every later
    // subcomponent gets this same object.
    AppUserInfoInjector.injectUserInfo(instance, provideUserInfoProvider.get());
    return instance;
  }

  /**
   * The public entry from AppComponent. Calling it again gives the App five new injectors, while
   * the Handler and UserInfo come back as the same memoized objects.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Holds the one MainActivity to inject. A new builder comes from
   * mainActivitySubcomponentBuilderProvider for each dispatch. dagger.android's
   * AndroidInjector.Builder supplies the activity through seedInstance and then calls build.
   */
  public final class MainActivitySubcomponentBuilder extends ActivityModule_InjectMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    /**
     * Private, so only the anonymous provider in initialize creates one.
     */
    private MainActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectMainActivity.MainActivitySubcomponent build() {
      // Refuses to build without an activity and throws IllegalStateException with the class's
      // canonical name. Because seedInstance rejects null through Preconditions.checkNotNull, the
      // field is either unset or non-null, so this check catches only a missing seedInstance call.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * Serves one injection of one MainActivity. It keeps the activity only to pass it to
   * MainPresenter.
   */
  public final class MainActivitySubcomponentImpl implements ActivityModule_InjectMainActivity.MainActivitySubcomponent {
    private MainActivity seedInstance;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Copies the activity out of the builder and keeps no reference to the builder, so a later
      // seedInstance on that builder cannot change this Impl.
      this.seedInstance = builder.seedInstance;
    }

    /**
     * Supplies the activity's androidx fragment injector from the root's 27-entry map. This inner
     * method hides the outer method of the same name, which is why the framework-fragment injector
     * below is reached through DaggerAppComponent.this.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Creates a new presenter on every call from this activity, the shared ApiServer and the
     * shared UserInfo. For example, two launches of MainActivity get two presenters but one
     * ApiServer.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    /**
     * Sets five members through the framework's helpers: both fragment injectors, the Handler, a
     * new presenter and the network-status response. The object passed in is the one returned.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getMainPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  /**
   * Same seeding rules as the MainActivity builder, for WebActivity. A missing activity fails in
   * build, and a null one fails in seedInstance.
   */
  public final class WebActivitySubcomponentBuilder extends ActivityModule_InjectWebActivity.WebActivitySubcomponent.Builder {
    private WebActivity seedInstance;

    private WebActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectWebActivity.WebActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebActivity.class.getCanonicalName() + " must be set");
      }
      return new WebActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * WebActivity receives the same five members as MainActivity, with WebPresenter in place of
   * MainPresenter.
   */
  public final class WebActivitySubcomponentImpl implements ActivityModule_InjectWebActivity.WebActivitySubcomponent {
    private WebActivity seedInstance;

    private WebActivitySubcomponentImpl(WebActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new WebPresenter per injection, while ApiServer and UserInfo are the root's single
     * objects. Recreating a WebActivity therefore yields a fresh presenter bound to the new
     * activity.
     */
    private WebPresenter getWebPresenter() {
      return new WebPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private WebActivity injectWebActivity(WebActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getWebPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(WebActivity activity) {
      injectWebActivity(activity);
    }
  }

  /**
   * Builder for AdvertisingActivity with the same contract: one seedInstance call with a non-null
   * activity, then build.
   */
  public final class AdvertisingActivitySubcomponentBuilder extends ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent.Builder {
    private AdvertisingActivity seedInstance;

    private AdvertisingActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvertisingActivity.class.getCanonicalName() + " must be set");
      }
      return new AdvertisingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvertisingActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * AdvertisingActivity gets the common activity set: two fragment injectors, Handler, a new
   * AdvertisingPresenter and the network-status response.
   */
  public final class AdvertisingActivitySubcomponentImpl implements ActivityModule_InjectAdvertisingActivity.AdvertisingActivitySubcomponent {
    private AdvertisingActivity seedInstance;

    private AdvertisingActivitySubcomponentImpl(AdvertisingActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AdvertisingActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call wraps the current AdvertisingActivity in a new presenter. Nothing here keeps
     * presenters between injections.
     */
    private AdvertisingPresenter getAdvertisingPresenter() {
      return new AdvertisingPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private AdvertisingActivity injectAdvertisingActivity(AdvertisingActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getAdvertisingPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(AdvertisingActivity activity) {
      injectAdvertisingActivity(activity);
    }
  }

  /**
   * Builder for WXEntryActivity. Its Impl is the only one that also reads the app bus.
   */
  public final class WXEntryActivitySubcomponentBuilder extends ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent.Builder {
    private WXEntryActivity seedInstance;

    private WXEntryActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WXEntryActivity.class.getCanonicalName() + " must be set");
      }
      return new WXEntryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WXEntryActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * Besides the common activity set, this Impl gives WXEntryActivity the AppBus.
   */
  public final class WXEntryActivitySubcomponentImpl implements ActivityModule_InjectWXEntryActivity.WXEntryActivitySubcomponent {
    private WXEntryActivity seedInstance;

    private WXEntryActivitySubcomponentImpl(WXEntryActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WXEntryActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * WXEntryPresenter comes from the wxapi package rather than the com.tools.app packages of most
     * presenters. It takes the same three arguments.
     */
    private WXEntryPresenter getWXEntryPresenter() {
      return new WXEntryPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getWXEntryPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // The only place provideBusProvider is read. The first WXEntryActivity injection creates the
      // bus, and later ones get the same instance.
      WXEntryActivity_MembersInjector.injectAppBus(instance, provideBusProvider.get());
      return instance;
    }

    @Override
    public void inject(WXEntryActivity activity) {
      injectWXEntryActivity(activity);
    }
  }

  /**
   * Builder for ParseLinkActivity, typed by the subcomponent nested in
   * ActivityModule_InjectVideoClearActivity.
   */
  public final class ParseLinkActivitySubcomponentBuilder extends ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent.Builder {
    private ParseLinkActivity seedInstance;

    private ParseLinkActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ParseLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new ParseLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ParseLinkActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * Besides the common activity set, this Impl sets UserInfo and ApiServer directly on
   * ParseLinkActivity.
   */
  public final class ParseLinkActivitySubcomponentImpl implements ActivityModule_InjectVideoClearActivity.ParseLinkActivitySubcomponent {
    private ParseLinkActivity seedInstance;

    private ParseLinkActivitySubcomponentImpl(ParseLinkActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ParseLinkActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter already holds the ApiServer and UserInfo that are set again directly on the
     * activity below. All of them are the same memoized objects.
     */
    private ParseLinkPresenter getParseLinkPresenter() {
      return new ParseLinkPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private ParseLinkActivity injectParseLinkActivity(ParseLinkActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getParseLinkPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // The two direct sets give ParseLinkActivity its own references to UserInfo and ApiServer.
      // They point to the objects its presenter uses, so a change through one is visible through
      // the other.
      ParseLinkActivityInjector.injectUserInfo(instance, provideUserInfoProvider.get());
      ParseLinkActivityInjector.injectApiServer(instance, provideApiServerProvider.get());
      return instance;
    }

    @Override
    public void inject(ParseLinkActivity activity) {
      injectParseLinkActivity(activity);
    }
  }

  /**
   * Builder for PicsActivity. Its Impl is one of three that also gives the activity an adapter.
   */
  public final class PicsActivitySubcomponentBuilder extends ActivityModule_InjectPicsActivity.PicsActivitySubcomponent.Builder {
    private PicsActivity seedInstance;

    private PicsActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectPicsActivity.PicsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PicsActivity.class.getCanonicalName() + " must be set");
      }
      return new PicsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PicsActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * PicsActivity gets the common activity set plus a PicsAdapter.
   */
  public final class PicsActivitySubcomponentImpl implements ActivityModule_InjectPicsActivity.PicsActivitySubcomponent {
    private PicsActivity seedInstance;

    private PicsActivitySubcomponentImpl(PicsActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PicsActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private PicsPresenter getPicsPresenter() {
      return new PicsPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    /**
     * After the usual five members, an adapter is set through ActivityAdapterInjector.
     */
    private PicsActivity injectPicsActivity(PicsActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getPicsPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // A new PicsAdapter per injection, not memoized, so each PicsActivity instance owns its own
      // adapter.
      ActivityAdapterInjector.injectAdapter(instance, new PicsAdapter());
      return instance;
    }

    @Override
    public void inject(PicsActivity activity) {
      injectPicsActivity(activity);
    }
  }

  /**
   * Builder for ContactActivity with the standard seed-then-build contract.
   */
  public final class ContactActivitySubcomponentBuilder extends ActivityModule_InjectContactActivity.ContactActivitySubcomponent.Builder {
    private ContactActivity seedInstance;

    private ContactActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectContactActivity.ContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * ContactActivity gets only the common activity set, with ContactPresenter as its presenter.
   */
  public final class ContactActivitySubcomponentImpl implements ActivityModule_InjectContactActivity.ContactActivitySubcomponent {
    private ContactActivity seedInstance;

    private ContactActivitySubcomponentImpl(ContactActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContactActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call wraps the current ContactActivity in a new presenter built from the shared
     * ApiServer and UserInfo.
     */
    private ContactPresenter getContactPresenter() {
      return new ContactPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private ContactActivity injectContactActivity(ContactActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getContactPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(ContactActivity activity) {
      injectContactActivity(activity);
    }
  }

  /**
   * Builder for SplashActivity. Its Impl sets the same members as the others through different
   * helper classes.
   */
  public final class SplashActivitySubcomponentBuilder extends ActivityModule_InjectSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    private SplashActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectSplashActivity.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * SplashActivity is the one activity whose members are set through splash-specific injector
   * helpers.
   */
  public final class SplashActivitySubcomponentImpl implements ActivityModule_InjectSplashActivity.SplashActivitySubcomponent {
    private SplashActivity seedInstance;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SplashPresenter getSplashPresenter() {
      return new SplashPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    /**
     * Uses SplashBaseActivityInjector and SplashPresenterInjector instead of BaseActivityInjector
     * and ActivityMemberInjection, yet sets the same five members. Work on the base activity
     * helpers therefore has to look at these two as well.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashBaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      SplashBaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      SplashBaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      SplashPresenterInjector.injectPresenter(instance, getSplashPresenter());
      SplashPresenterInjector.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  /**
   * Builder for RichWebActivity with the standard contract.
   */
  public final class RichWebActivitySubcomponentBuilder extends ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent.Builder {
    private RichWebActivity seedInstance;

    private RichWebActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RichWebActivity.class.getCanonicalName() + " must be set");
      }
      return new RichWebActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RichWebActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * RichWebActivity receives the common activity set. It is a separate subcomponent from
   * WebActivity, with its own RichWebPresenter.
   */
  public final class RichWebActivitySubcomponentImpl implements ActivityModule_InjectRichWebActivity.RichWebActivitySubcomponent {
    private RichWebActivity seedInstance;

    private RichWebActivitySubcomponentImpl(RichWebActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RichWebActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new RichWebPresenter each time. Only ApiServer and UserInfo are shared across injections.
     */
    private RichWebPresenter getRichWebPresenter() {
      return new RichWebPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private RichWebActivity injectRichWebActivity(RichWebActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getRichWebPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(RichWebActivity activity) {
      injectRichWebActivity(activity);
    }
  }

  /**
   * Builder for SelectVideoActivity. Its Impl also gives the activity an adapter.
   */
  public final class SelectVideoActivitySubcomponentBuilder extends ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent.Builder {
    private SelectVideoActivity seedInstance;

    private SelectVideoActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectVideoActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectVideoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectVideoActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * SelectVideoActivity gets the common activity set plus a SelectVideoAdapter.
   */
  public final class SelectVideoActivitySubcomponentImpl implements ActivityModule_InjectSelectVideoActivity.SelectVideoActivitySubcomponent {
    private SelectVideoActivity seedInstance;

    private SelectVideoActivitySubcomponentImpl(SelectVideoActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectVideoActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SelectVideoPresenter getSelectVideoPresenter() {
      return new SelectVideoPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private SelectVideoActivity injectSelectVideoActivity(SelectVideoActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getSelectVideoPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // A new SelectVideoAdapter per injection, so adapter state never carries over from an
      // earlier SelectVideoActivity instance.
      ActivityAdapterInjector.injectAdapter(instance, new SelectVideoAdapter());
      return instance;
    }

    @Override
    public void inject(SelectVideoActivity activity) {
      injectSelectVideoActivity(activity);
    }
  }

  /**
   * Builder for ClipVideoActivity with the standard contract.
   */
  public final class ClipVideoActivitySubcomponentBuilder extends ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent.Builder {
    private ClipVideoActivity seedInstance;

    private ClipVideoActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClipVideoActivity.class.getCanonicalName() + " must be set");
      }
      return new ClipVideoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ClipVideoActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * ClipVideoActivity gets the common activity set with ClipVideoPresenter.
   */
  public final class ClipVideoActivitySubcomponentImpl implements ActivityModule_InjectClipVideoActivity.ClipVideoActivitySubcomponent {
    private ClipVideoActivity seedInstance;

    private ClipVideoActivitySubcomponentImpl(ClipVideoActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ClipVideoActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call builds a ClipVideoPresenter around the current activity.
     */
    private ClipVideoPresenter getClipVideoPresenter() {
      return new ClipVideoPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private ClipVideoActivity injectClipVideoActivity(ClipVideoActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getClipVideoPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(ClipVideoActivity activity) {
      injectClipVideoActivity(activity);
    }
  }

  /**
   * Builder for ClearWatermarkActivity with the standard contract.
   */
  public final class ClearWatermarkActivitySubcomponentBuilder extends ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent.Builder {
    private ClearWatermarkActivity seedInstance;

    private ClearWatermarkActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClearWatermarkActivity.class.getCanonicalName() + " must be set");
      }
      return new ClearWatermarkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ClearWatermarkActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * ClearWatermarkActivity gets the common activity set with ClearWatermarkPresenter.
   */
  public final class ClearWatermarkActivitySubcomponentImpl implements ActivityModule_InjectClearWatermarkActivity.ClearWatermarkActivitySubcomponent {
    private ClearWatermarkActivity seedInstance;

    private ClearWatermarkActivitySubcomponentImpl(ClearWatermarkActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ClearWatermarkActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new ClearWatermarkPresenter per injection, while ApiServer and UserInfo are the root's
     * single objects.
     */
    private ClearWatermarkPresenter getClearWatermarkPresenter() {
      return new ClearWatermarkPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private ClearWatermarkActivity injectClearWatermarkActivity(ClearWatermarkActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getClearWatermarkPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(ClearWatermarkActivity activity) {
      injectClearWatermarkActivity(activity);
    }
  }

  /**
   * Builder for SavePicActivity with the standard contract.
   */
  public final class SavePicActivitySubcomponentBuilder extends ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent.Builder {
    private SavePicActivity seedInstance;

    private SavePicActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SavePicActivity.class.getCanonicalName() + " must be set");
      }
      return new SavePicActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SavePicActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * SavePicActivity gets the common activity set with SavePicPresenter.
   */
  public final class SavePicActivitySubcomponentImpl implements ActivityModule_InjectSavePicActivity.SavePicActivitySubcomponent {
    private SavePicActivity seedInstance;

    private SavePicActivitySubcomponentImpl(SavePicActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavePicActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call wraps the current SavePicActivity in a new presenter.
     */
    private SavePicPresenter getSavePicPresenter() {
      return new SavePicPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private SavePicActivity injectSavePicActivity(SavePicActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getSavePicPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(SavePicActivity activity) {
      injectSavePicActivity(activity);
    }
  }

  /**
   * Builder for VipActivity. Its Impl also sets UserInfo directly on the activity.
   */
  public final class VipActivitySubcomponentBuilder extends ActivityModule_InjectVipActivity.VipActivitySubcomponent.Builder {
    private VipActivity seedInstance;

    private VipActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectVipActivity.VipActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VipActivity.class.getCanonicalName() + " must be set");
      }
      return new VipActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VipActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * VipActivity gets the common activity set plus UserInfo through VipActivityInjector.
   */
  public final class VipActivitySubcomponentImpl implements ActivityModule_InjectVipActivity.VipActivitySubcomponent {
    private VipActivity seedInstance;

    private VipActivitySubcomponentImpl(VipActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VipActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter receives the same UserInfo object that is set directly on the activity
     * afterwards.
     */
    private VipPresenter getVipPresenter() {
      return new VipPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private VipActivity injectVipActivity(VipActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getVipPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // A direct reference to the shared UserInfo. It is the object held by the App and by every
      // presenter.
      VipActivityInjector.injectUserInfo(instance, provideUserInfoProvider.get());
      return instance;
    }

    @Override
    public void inject(VipActivity activity) {
      injectVipActivity(activity);
    }
  }

  /**
   * Builder for CropVideoActivity with the standard contract.
   */
  public final class CropVideoActivitySubcomponentBuilder extends ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent.Builder {
    private CropVideoActivity seedInstance;

    private CropVideoActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CropVideoActivity.class.getCanonicalName() + " must be set");
      }
      return new CropVideoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CropVideoActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * CropVideoActivity gets the common activity set with CropVideoPresenter.
   */
  public final class CropVideoActivitySubcomponentImpl implements ActivityModule_InjectCropVideoActivity.CropVideoActivitySubcomponent {
    private CropVideoActivity seedInstance;

    private CropVideoActivitySubcomponentImpl(CropVideoActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CropVideoActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new CropVideoPresenter per injection, built from the shared ApiServer and UserInfo.
     */
    private CropVideoPresenter getCropVideoPresenter() {
      return new CropVideoPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private CropVideoActivity injectCropVideoActivity(CropVideoActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getCropVideoPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(CropVideoActivity activity) {
      injectCropVideoActivity(activity);
    }
  }

  /**
   * Builder for MultiParseActivity. Its Impl also gives the activity an adapter.
   */
  public final class MultiParseActivitySubcomponentBuilder extends ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent.Builder {
    private MultiParseActivity seedInstance;

    private MultiParseActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MultiParseActivity.class.getCanonicalName() + " must be set");
      }
      return new MultiParseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MultiParseActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * MultiParseActivity gets the common activity set plus a MultiParseAdapter.
   */
  public final class MultiParseActivitySubcomponentImpl implements ActivityModule_InjectMultiParseActivity.MultiParseActivitySubcomponent {
    private MultiParseActivity seedInstance;

    private MultiParseActivitySubcomponentImpl(MultiParseActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MultiParseActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MultiParsePresenter getMultiParsePresenter() {
      return new MultiParsePresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private MultiParseActivity injectMultiParseActivity(MultiParseActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getMultiParsePresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // A new MultiParseAdapter per injection, never shared between MultiParseActivity instances.
      ActivityAdapterInjector.injectAdapter(instance, new MultiParseAdapter());
      return instance;
    }

    @Override
    public void inject(MultiParseActivity activity) {
      injectMultiParseActivity(activity);
    }
  }

  /**
   * Builder for PayCodeActivity with the standard contract.
   */
  public final class PayCodeActivitySubcomponentBuilder extends ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent.Builder {
    private PayCodeActivity seedInstance;

    private PayCodeActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PayCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new PayCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PayCodeActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * PayCodeActivity gets the common activity set with PayCodePresenter.
   */
  public final class PayCodeActivitySubcomponentImpl implements ActivityModule_InjectPayCodeActivity.PayCodeActivitySubcomponent {
    private PayCodeActivity seedInstance;

    private PayCodeActivitySubcomponentImpl(PayCodeActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PayCodeActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call builds a PayCodePresenter around the current activity.
     */
    private PayCodePresenter getPayCodePresenter() {
      return new PayCodePresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private PayCodeActivity injectPayCodeActivity(PayCodeActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getPayCodePresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(PayCodeActivity activity) {
      injectPayCodeActivity(activity);
    }
  }

  /**
   * Builder for PicClearActivity with the standard contract.
   */
  public final class PicClearActivitySubcomponentBuilder extends ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent.Builder {
    private PicClearActivity seedInstance;

    private PicClearActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PicClearActivity.class.getCanonicalName() + " must be set");
      }
      return new PicClearActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PicClearActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * PicClearActivity gets the common activity set with PicClearPresenter.
   */
  public final class PicClearActivitySubcomponentImpl implements ActivityModule_InjectPicClearActivity.PicClearActivitySubcomponent {
    private PicClearActivity seedInstance;

    private PicClearActivitySubcomponentImpl(PicClearActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PicClearActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new PicClearPresenter per injection.
     */
    private PicClearPresenter getPicClearPresenter() {
      return new PicClearPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private PicClearActivity injectPicClearActivity(PicClearActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getPicClearPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(PicClearActivity activity) {
      injectPicClearActivity(activity);
    }
  }

  /**
   * Builder for MusicExtractActivity. The activity's package is musicextradt while its presenter's
   * is musicextract, so the two are imported from differently named packages.
   */
  public final class MusicExtractActivitySubcomponentBuilder extends ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent.Builder {
    private MusicExtractActivity seedInstance;

    private MusicExtractActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MusicExtractActivity.class.getCanonicalName() + " must be set");
      }
      return new MusicExtractActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MusicExtractActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * MusicExtractActivity gets the common activity set with MusicExtractPresenter.
   */
  public final class MusicExtractActivitySubcomponentImpl implements ActivityModule_InjectMusicExtractActivity.MusicExtractActivitySubcomponent {
    private MusicExtractActivity seedInstance;

    private MusicExtractActivitySubcomponentImpl(MusicExtractActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MusicExtractActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call builds a MusicExtractPresenter around the current activity.
     */
    private MusicExtractPresenter getMusicExtractPresenter() {
      return new MusicExtractPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private MusicExtractActivity injectMusicExtractActivity(MusicExtractActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getMusicExtractPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(MusicExtractActivity activity) {
      injectMusicExtractActivity(activity);
    }
  }

  /**
   * Builder for MusicListActivity with the standard contract.
   */
  public final class MusicListActivitySubcomponentBuilder extends ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent.Builder {
    private MusicListActivity seedInstance;

    private MusicListActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MusicListActivity.class.getCanonicalName() + " must be set");
      }
      return new MusicListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MusicListActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * MusicListActivity gets the common activity set with MusicListPresenter.
   */
  public final class MusicListActivitySubcomponentImpl implements ActivityModule_InjectMusicListActivity.MusicListActivitySubcomponent {
    private MusicListActivity seedInstance;

    private MusicListActivitySubcomponentImpl(MusicListActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MusicListActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new MusicListPresenter per injection, built from the shared ApiServer and UserInfo.
     */
    private MusicListPresenter getMusicListPresenter() {
      return new MusicListPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private MusicListActivity injectMusicListActivity(MusicListActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getMusicListPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(MusicListActivity activity) {
      injectMusicListActivity(activity);
    }
  }

  /**
   * Builder for AboutActivity with the standard contract.
   */
  public final class AboutActivitySubcomponentBuilder extends ActivityModule_InjectAboutActivity.AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    private AboutActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectAboutActivity.AboutActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * AboutActivity gets the common activity set with AboutPresenter.
   */
  public final class AboutActivitySubcomponentImpl implements ActivityModule_InjectAboutActivity.AboutActivitySubcomponent {
    private AboutActivity seedInstance;

    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AboutActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Each call wraps the current AboutActivity in a new presenter.
     */
    private AboutPresenter getAboutPresenter() {
      return new AboutPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getAboutPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity(activity);
    }
  }

  /**
   * Builder for WXPayEntryActivity with the standard contract.
   */
  public final class WXPayEntryActivitySubcomponentBuilder extends ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent.Builder {
    private WXPayEntryActivity seedInstance;

    private WXPayEntryActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WXPayEntryActivity.class.getCanonicalName() + " must be set");
      }
      return new WXPayEntryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WXPayEntryActivity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * WXPayEntryActivity gets the common activity set. Its presenter type comes from the payment
   * package.
   */
  public final class WXPayEntryActivitySubcomponentImpl implements ActivityModule_InjectWXPayEntryActivity.WXPayEntryActivitySubcomponent {
    private WXPayEntryActivity seedInstance;

    private WXPayEntryActivitySubcomponentImpl(WXPayEntryActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WXPayEntryActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The method is named for WXPayEntry but returns a PayEntryPresenter from
     * com.payment.wechat.entry. It still takes the activity, the ApiServer and the UserInfo.
     */
    private PayEntryPresenter getWXPayEntryPresenter() {
      return new PayEntryPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private WXPayEntryActivity injectWXPayEntryActivity(WXPayEntryActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getWXPayEntryPresenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(WXPayEntryActivity activity) {
      injectWXPayEntryActivity(activity);
    }
  }

  /**
   * Builder for ChangeMd5Activity with the standard contract.
   */
  public final class ChangeMd5ActivitySubcomponentBuilder extends ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent.Builder {
    private ChangeMd5Activity seedInstance;

    private ChangeMd5ActivitySubcomponentBuilder() {
    }

    @Override
    public ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChangeMd5Activity.class.getCanonicalName() + " must be set");
      }
      return new ChangeMd5ActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChangeMd5Activity instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * ChangeMd5Activity gets the common activity set with ChangeMd5Presenter.
   */
  public final class ChangeMd5ActivitySubcomponentImpl implements ActivityModule_InjectChangeMd5Activity.ChangeMd5ActivitySubcomponent {
    private ChangeMd5Activity seedInstance;

    private ChangeMd5ActivitySubcomponentImpl(ChangeMd5ActivitySubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChangeMd5ActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new ChangeMd5Presenter per injection.
     */
    private ChangeMd5Presenter getChangeMd5Presenter() {
      return new ChangeMd5Presenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private ChangeMd5Activity injectChangeMd5Activity(ChangeMd5Activity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseActivityInjector.injectHandler(instance, provideHandlerProvider.get());
      ActivityMemberInjection.injectPresenter(instance, getChangeMd5Presenter());
      ActivityMemberInjection.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(ChangeMd5Activity activity) {
      injectChangeMd5Activity(activity);
    }
  }

  /**
   * Builder for HomeFragment from FragmentModule. It follows the same seeding rules as the
   * activity builders.
   */
  public final class HomeFragmentSubcomponentBuilder extends FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent.Builder {
    private HomeFragment seedInstance;

    private HomeFragmentSubcomponentBuilder() {
    }

    @Override
    public FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeFragment instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * Fragment Impls build no fragment injectors. They set only the Handler, presenter and
   * network-status response, and HomeFragment also gets UserInfo.
   */
  public final class HomeFragmentSubcomponentImpl implements FragmentModule_InjectHomeFragment.HomeFragmentSubcomponent {
    private HomeFragment seedInstance;

    private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeFragmentSubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    /**
     * Each call wraps the current HomeFragment in a new HomePresenter. Recreating the fragment
     * therefore gives it a fresh presenter bound to the new instance.
     */
    private HomePresenter getHomePresenter() {
      return new HomePresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    /**
     * Sets members through the fragment helpers BaseFragmentHandlerInjector and
     * BaseFragmentPresenterInjector, then sets UserInfo through HomeFragmentInjector.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragmentHandlerInjector.injectHandler(instance, provideHandlerProvider.get());
      BaseFragmentPresenterInjector.injectPresenter(instance, getHomePresenter());
      BaseFragmentPresenterInjector.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      HomeFragmentInjector.injectUserInfo(instance, provideUserInfoProvider.get());
      return instance;
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }
  }

  /**
   * Builder for VideoFragment with the standard contract.
   */
  public final class VideoFragmentSubcomponentBuilder extends FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent.Builder {
    private VideoFragment seedInstance;

    private VideoFragmentSubcomponentBuilder() {
    }

    @Override
    public FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoFragment.class.getCanonicalName() + " must be set");
      }
      return new VideoFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoFragment instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * VideoFragment gets the Handler, a new VideoPresenter and the network-status response, but no
   * direct UserInfo.
   */
  public final class VideoFragmentSubcomponentImpl implements FragmentModule_InjectVideoFragment.VideoFragmentSubcomponent {
    private VideoFragment seedInstance;

    private VideoFragmentSubcomponentImpl(VideoFragmentSubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VideoFragmentSubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private VideoPresenter getVideoPresenter() {
      return new VideoPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    /**
     * Unlike HomeFragment and MyFragment, no UserInfo is set on the fragment itself. Its presenter
     * still holds the shared one.
     */
    private VideoFragment injectVideoFragment(VideoFragment instance) {
      BaseFragmentHandlerInjector.injectHandler(instance, provideHandlerProvider.get());
      BaseFragmentPresenterInjector.injectPresenter(instance, getVideoPresenter());
      BaseFragmentPresenterInjector.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      return instance;
    }

    @Override
    public void inject(VideoFragment fragment) {
      injectVideoFragment(fragment);
    }
  }

  /**
   * Builder for MyFragment with the standard contract.
   */
  public final class MyFragmentSubcomponentBuilder extends FragmentModule_InjectMyFragment.MyFragmentSubcomponent.Builder {
    private MyFragment seedInstance;

    private MyFragmentSubcomponentBuilder() {
    }

    @Override
    public FragmentModule_InjectMyFragment.MyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyFragment.class.getCanonicalName() + " must be set");
      }
      return new MyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyFragment instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * MyFragment gets the same members as HomeFragment, including a direct UserInfo.
   */
  public final class MyFragmentSubcomponentImpl implements FragmentModule_InjectMyFragment.MyFragmentSubcomponent {
    private MyFragment seedInstance;

    private MyFragmentSubcomponentImpl(MyFragmentSubcomponentBuilder builder) {
      this.initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyFragmentSubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    private MyPresenter getMyPresenter() {
      return new MyPresenter(seedInstance, provideApiServerProvider.get(), provideUserInfoProvider.get());
    }

    private MyFragment injectMyFragment(MyFragment instance) {
      BaseFragmentHandlerInjector.injectHandler(instance, provideHandlerProvider.get());
      BaseFragmentPresenterInjector.injectPresenter(instance, getMyPresenter());
      BaseFragmentPresenterInjector.injectNetStatusResponse(instance, provideINetStatusResponseProvider.get());
      // Sets the shared UserInfo on MyFragment, the same object its MyPresenter received.
      MyFragmentInjector.injectUserInfo(instance, provideUserInfoProvider.get());
      return instance;
    }

    @Override
    public void inject(MyFragment fragment) {
      injectMyFragment(fragment);
    }
  }

  /**
   * Builder for DownloadService. build still demands a seeded service even though the Impl does
   * not keep it.
   */
  public final class DownloadServiceSubcomponentBuilder extends ServiceModule_InjectDownloadService.DownloadServiceSubcomponent.Builder {
    private DownloadService seedInstance;

    private DownloadServiceSubcomponentBuilder() {
    }

    @Override
    public ServiceModule_InjectDownloadService.DownloadServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DownloadService.class.getCanonicalName() + " must be set");
      }
      return new DownloadServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DownloadService instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }
  }

  /**
   * The constructor ignores the builder and stores nothing, because no dependency here needs the
   * service itself. Injection sets only the download server.
   */
  public final class DownloadServiceSubcomponentImpl implements ServiceModule_InjectDownloadService.DownloadServiceSubcomponent {
    private DownloadServiceSubcomponentImpl(DownloadServiceSubcomponentBuilder builder) {
    }

    /**
     * The one member set on DownloadService, the download server. The first injection creates it,
     * together with Retrofit if the ApiServer has not already done so.
     */
    private DownloadService injectDownloadService(DownloadService instance) {
      DownloadServiceInjector.injectDownloadServer(instance, provideDownloadServerProvider.get());
      return instance;
    }

    @Override
    public void inject(DownloadService service) {
      injectDownloadService(service);
    }
  }

  /**
   * Collects the App and the three modules for the root. Instances come only from builder(), since
   * the constructor is private.
   */
  public static final class Builder extends AppComponent.Builder {
    /**
     * Must be set through seedInstance before build. It becomes the object returned by
     * seedInstanceProvider.
     */
    private App seedInstance;

    /**
     * Nothing in this class assigns the three module fields except build, which creates each one
     * when it is null.
     */
    private CommonModule commonModule;

    private ApiModule apiModule;

    private FrameAppModule frameAppModule;

    /**
     * Creates any missing module first, then checks the App. A build without an App therefore
     * still constructs the modules before it throws IllegalStateException.
     */
    @Override
    public AppComponent build() {
      // Defaulting here lets initialize pass each module to its factories without a null check.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (frameAppModule == null) {
        this.frameAppModule = new FrameAppModule();
      }
      // The only required input. Without it, the App provider and every factory that reads it
      // would have nothing to return.
      if (seedInstance == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull. A second call replaces the earlier App.
     */
    @Override
    public void seedInstance(App instance) {
      Preconditions.checkNotNull(instance);
      this.seedInstance = instance;
    }

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }
  }
}
