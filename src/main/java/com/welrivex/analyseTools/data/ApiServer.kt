/*
 * Declares the app's Retrofit endpoints: ad-count tracking, user info, WeChat login and profile
 * lookup, goods and VIP lists, payment orders, single and batch link analysis, and file download.
 * Every method except downloadFile returns an RxJava Observable of a Retrofit Response, so HTTP
 * error statuses arrive as normal emissions and the caller must check the status before reading
 * the body. The WeChat sign-in follows the standard OAuth order: a code is exchanged for an access
 * token and openid, and those two values then go to the userinfo call. Relative paths resolve
 * against the base URL of whatever Retrofit instance builds this interface.
 */
package com.welrivex.analyseTools.data

import com.welrivex.analyseTools.data.bean.AdsCountBean
import com.welrivex.analyseTools.data.bean.AdvertMsgBean
import com.welrivex.analyseTools.data.bean.AppAdsBean
import com.welrivex.analyseTools.data.bean.AppAnalyseBean
import com.welrivex.analyseTools.data.bean.AppUserInfoBean
import com.welrivex.analyseTools.data.bean.DataBean
import com.welrivex.analyseTools.data.bean.GoodsListBean
import com.welrivex.analyseTools.data.bean.MultiListBean
import com.welrivex.analyseTools.data.bean.OrderBean
import com.welrivex.analyseTools.data.bean.ParseContentInfoBean
import com.welrivex.analyseTools.data.bean.VipListBean
import com.welrivex.analyseTools.data.bean.WXBean
import com.welrivex.analyseTools.data.bean.WXUserInfoBean
import com.welrivex.analyseTools.data.bean.WxLoginBean
import com.welrivex.analyseTools.data.bean.WxPayBean
import com.welrivex.analyseTools.data.param.AppAnalyseParam
import com.welrivex.analyseTools.data.param.DownloadParam
import com.welrivex.analyseTools.data.param.MultiParseParam
import com.welrivex.analyseTools.data.param.OrderParam
import com.welrivex.analyseTools.data.param.WxPayParam

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 描述：apk接口服务
 */
interface ApiServer {

    /**
     * app接口
     */
    @GET("/lyz/getAppUserTimes")
    fun getAdsCount(@Query("uid") uid: Int): Observable<Response<AdsCountBean>>

    /**
     * Takes the same uid as getAdsCount and returns only a generic DataBean result.
     */
    @GET("/lyz/updateAppUserAdTimes")
    fun updateAdsCount(@Query("uid") uid: Int): Observable<Response<DataBean>>

    @GET("/lyz/getAppMsg")
    fun getAdvertMsg(@Query("targetId") targetId: Int): Observable<Response<AdvertMsgBean>>

    /**
     * 登录
     * code 微信传过来的 code
     */
    @Headers(value = ["token:false"])
    @POST("/login/wxLogin")
    fun wxLogin(
            @Query("code") code: String
    ): Observable<Response<WxLoginBean>>

    /**
     * Loads the app's own user record by uid, separate from the WeChat profile fetched by
     * getWXUserInfo.
     */
    @GET("/lyz/getAppUserMsg")
    fun getUserInfo(
            @Query("uid") uid: Int
    ): Observable<Response<AppUserInfoBean>>

    /**
     * Because the URL is absolute, Retrofit ignores the base URL, and the code query is appended
     * after the fixed parameters already in the string.
     */
    @Headers("token:false")
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&grant_type=authorization_code")
    fun getTokenOpenid(@Query("code") code: String): Observable<Response<WXBean>>

    /**
     * The trailing question mark is harmless, because Retrofit appends access_token and openid as
     * query parameters.
     */
    @Headers("needToken:false")
    @GET("https://api.weixin.qq.com/sns/userinfo?")
    fun getWXUserInfo(@Query("access_token") accessToken: String, @Query("openid") openid: String): Observable<Response<WXUserInfoBean>>

    /**
     * Sends uid and productId as the JSON body, unlike the GET calls that pass uid as a query.
     */
    @POST("/pay/createAppOrder")
    fun wxPay(@Body param: WxPayParam): Observable<Response<WxPayBean>>


    /**
     * The order number goes in as the orderNo query parameter.
     */
    @GET("/pay/queryOrder")
    fun checkOrder(@Query(value = "orderNo") orderNo: String): Observable<Response<DataBean>>

    @GET("/lyz/getAppAds")
    fun getAppAds(): Observable<Response<AppAdsBean>>

    /**
     * This path has no leading slash, so it resolves against the base URL's path rather than the
     * host root like the other endpoints.
     */
    @GET("content/getParseContentInfo")
    fun getParseContentInfo(@Query(value = "conId") conId: Int): Observable<Response<ParseContentInfoBean>>

    @GET("/pay/getGoodsList")
    fun getGoodsList(): Observable<Response<GoodsListBean>>

    @GET("/pay/getVipList")
    fun getVipList(): Observable<Response<VipListBean>>

    /**
     * 单视频解析
     */
    @POST("/lyz/v1ApkAnalyse")
    fun appAnalyse(@Body param: AppAnalyseParam): Observable<Response<AppAnalyseBean>>

    /**
     * 下载地址
     */
    @POST("/lyz/getPlayUrl")
    fun getDownloadUrl(@Body param: DownloadParam): Observable<Response<DataBean>>

    /**
     * 多视频解析
     */
    @POST("/lyz/v1BatchAnalyse")
    fun videoBatchAnalyse(@Body param: MultiParseParam): Observable<Response<MultiListBean>>

    /**
     * The body may rely on OrderParam's default productId when only uid is given.
     */
    @POST("/pay/createAnalyseOrder")
    fun order(@Body orderParam: OrderParam): Observable<Response<OrderBean>>

    /**
     * Streaming keeps the body out of memory, so the caller must read and close the ResponseBody.
     * Without a Response wrapper, a non-2xx status comes through as an error, not as an emission.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>


}
