/*
 * showSplash asks the ad SDK for one banner express ad with the fixed code id and, when it loads,
 * puts the first ad's view into the container in place of whatever the container held.
 */
package com.app.core.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Loads the launch ad into the given container; without an ad the container stays empty.
 */
object AdManager {
    private const val SPLASH_CODE_ID = "YOUR_SPLASH_AD_ID"

    fun showSplash(activity: Activity, container: ViewGroup) {
        val slot = AdSlot.Builder().setCodeId(SPLASH_CODE_ID).setAdCount(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            // Load errors are dropped, leaving the container unchanged.
            override fun onError(code: Int, message: String) {}

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // An empty list or an ad without a view also leaves the container unchanged.
                val view = ads.firstOrNull()?.expressAdView ?: return
                container.removeAllViews()
                container.addView(view)
            }
        })
    }
}
