/*
 * Dagger module that uses dagger.android's ContributesAndroidInjector to generate one subcomponent
 * per listed activity, so each activity can be field-injected from the application graph. Every
 * abstract method here is only a marker: its return type names the activity, and Dagger writes the
 * subcomponent and binds its injector factory into the map that AndroidInjection looks up at
 * runtime. An activity that calls AndroidInjection but is missing from this list fails when it
 * tries to inject, so each new injected activity needs its own method here.
 */
package com.welrivex.analyseTools.dagger

import com.welrivex.analyseTools.main.MainActivity
import com.welrivex.analyseTools.main.home.advertising.AdvertisingActivity
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity
import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity
import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity
import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity
import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity
import com.welrivex.analyseTools.main.home.parse.multi.MultiParseActivity
import com.welrivex.analyseTools.main.home.parse.pics.PicsActivity
import com.welrivex.analyseTools.main.home.parse.savepic.SavePicActivity
import com.welrivex.analyseTools.main.home.picclear.PicClearActivity
import com.welrivex.analyseTools.main.home.splash.SplashActivity
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.home.web.WebActivity
import com.welrivex.analyseTools.main.my.about.AboutActivity
import com.welrivex.analyseTools.main.my.contact.ContactActivity
import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity
import com.welrivex.analyseTools.main.my.pay.PayCodeActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import com.welrivex.analyseTools.wxapi.WXPayEntryActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract because it declares no bodies; Dagger reads only the annotations, so the class is never
 * instantiated.
 */
@Module
abstract class ActivityModule {

    /**
     * Only MainActivity's subcomponent also installs MainModule, so bindings declared in
     * MainModule are available when injecting MainActivity but not for any other activity listed
     * here.
     */
    @ContributesAndroidInjector(modules = [MainModule::class])
    abstract fun injectMainActivity(): MainActivity

    /**
     * A plain annotation gives the activity only what the parent AppComponent already provides,
     * such as the singletons from CommonModule.
     */
    @ContributesAndroidInjector
    abstract fun injectSplashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun injectWebActivity(): WebActivity

    @ContributesAndroidInjector
    abstract fun injectRichWebActivity(): RichWebActivity

    @ContributesAndroidInjector
    abstract fun injectVipActivity(): VipActivity

    @ContributesAndroidInjector
    abstract fun injectPayCodeActivity(): PayCodeActivity

    @ContributesAndroidInjector
    abstract fun injectContactActivity(): ContactActivity

    @ContributesAndroidInjector
    abstract fun injectAboutActivity(): AboutActivity

    @ContributesAndroidInjector
    abstract fun injectPicsActivity(): PicsActivity//无水印图片解析

    @ContributesAndroidInjector
    abstract fun injectSavePicActivity(): SavePicActivity

    @ContributesAndroidInjector
    abstract fun injectPicClearActivity(): PicClearActivity//图片去水印

    @ContributesAndroidInjector
    abstract fun injectClearWatermarkActivity(): ClearWatermarkActivity//视频去水印

    @ContributesAndroidInjector
    abstract fun injectCropVideoActivity(): CropVideoActivity//视频裁剪

    @ContributesAndroidInjector
    abstract fun injectMusicExtractActivity(): MusicExtractActivity//视频的音乐提前

    @ContributesAndroidInjector
    abstract fun injectClipVideoActivity(): ClipVideoActivity//视频剪切

    @ContributesAndroidInjector
    abstract fun injectChangeMd5Activity(): ChangeMd5Activity//修改MD5

    @ContributesAndroidInjector
    abstract fun injectSelectVideoActivity(): SelectVideoActivity//视频剪切， 选择视频文件

    @ContributesAndroidInjector
    abstract fun injectAdvertisingActivity(): AdvertisingActivity//首页小广告

    @ContributesAndroidInjector
    abstract fun injectMusicListActivity(): MusicListActivity//音乐列表

    @ContributesAndroidInjector
    abstract fun injectMultiParseActivity(): MultiParseActivity//多个链接解析

    @ContributesAndroidInjector
    abstract fun injectWXEntryActivity(): WXEntryActivity

    @ContributesAndroidInjector
    abstract fun injectWXPayEntryActivity(): WXPayEntryActivity

    /**
     * The method name does not decide what is injected; Dagger keys the injector by return type,
     * so injectVideoClearActivity still serves ParseLinkActivity.
     */
    @ContributesAndroidInjector
    abstract fun injectVideoClearActivity(): ParseLinkActivity //视频链接解析，无水印视频解析

}
