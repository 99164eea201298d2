/*
 * Shows a single banner express ad from the Pangle SDK inside a rounded Compose card that has a
 * header row and a fixed-height content area. A LaunchedEffect asks the SDK for one ad and renders
 * it. On render success the ad is stored in a Compose state. That state change recomposes the
 * card, which hides the loading text and lets the AndroidView update block move the ad's view into
 * a FrameLayout. The stored ad is destroyed when the card leaves the composition.
 */
package com.welrivex.analyseTools

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * A null or blank slotId returns before any state is remembered, so no request is made and no card
 * is drawn; label only changes the right-hand header text.
 */
@Composable
fun UniversalBannerAd(slotId: String?, label: String = "赞助商支持") {
    // 如果 ID 为空或空白，彻底消失，不占用任何 UI 空间
    if (slotId.isNullOrBlank()) return

    // The context is read during composition and captured by the effect, which uses it to create
    // the ad loader.
    val context = LocalContext.current
    // Stays null until an ad has both loaded and rendered, so the placeholder covers request
    // failures, empty results and render failures alike; it is remembered across recompositions
    // but is not keyed on slotId.
    val mTTAd = remember { mutableStateOf<TTNativeExpressAd?>(null) }

    // The effect restarts when slotId changes, but the null check below skips the request once an
    // ad is already stored, so an ad rendered for an earlier id stays in place.
    LaunchedEffect(slotId) {
        if (mTTAd.value == null) {
            // The slot asks for exactly one ad with an accepted express size of 340 by 130, which
            // is smaller than the 140.dp box it is shown in.
            TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(
                AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(340f, 130f)
                    .build(),
                object : TTAdNative.NativeExpressAdListener {
                    // Errors are only logged; mTTAd is left unchanged, so the loading text
                    // remains.
                    override fun onError(code: Int, message: String?) {
                        Log.e("AdLog", "Banner 请求失败: $code, $message")
                    }
                    // Only the first ad is used, and a null or empty list does nothing further.
                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                        if (!ads.isNullOrEmpty()) {
                            val ad = ads[0]
                            // 60 * 1000 evaluates to 60000 before it is passed to the SDK.
                            ad.setSlideIntervalTime(60 * 1000) // 每分钟一次
                            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                                override fun onAdClicked(v: View?, type: Int) {}
                                override fun onAdShow(v: View?, type: Int) {}
                                // A failed render is only logged and the ad is never stored, so it
                                // is not destroyed on dispose either.
                                override fun onRenderFail(v: View?, msg: String?, code: Int) {
                                    Log.e("AdLog", "渲染失败: $msg")
                                }
                                // Writing the state here recomposes the card, which runs the
                                // AndroidView update with a non-null expressAdView.
                                override fun onRenderSuccess(v: View?, w: Float, h: Float) {
                                    Log.d("AdLog", "渲染成功")
                                    mTTAd.value = ad // 渲染成功后更新状态
                                }
                            })
                            // render() is called only after the interaction listener is set, so
                            // the render callbacks reach it.
                            ad.render()
                        }
                    }
                }
            )
        }
    }

    // The rendered ad's view and listeners are released when the banner leaves the composition.
    DisposableEffect(Unit) { onDispose { mTTAd.value?.destroy() } }

    // 广告主容器
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .border(1.dp, Color(0xFFF1F5F9), RoundedCornerShape(12.dp))
            .background(Color.White, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- 头部 (标签 + 提示 + 赞助商) ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. 最左侧：广告小徽章
            Box(
                modifier = Modifier
                    .background(Color(0xFF64748B), RoundedCornerShape(2.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text("广告", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }

            // Fixed 8.dp gap between the badge and the hint text, while the weighted spacer below
            // pushes label to the far right.
            Spacer(modifier = Modifier.width(8.dp))

            // 2. 中间：文字提示
            Text(
                text = "点击下方内容查看详情",
                color = Color(0xFF94A3B8),
                fontSize = 11.sp
            )

            // 3. 弹簧占位：将剩下的空间全部占据
            Spacer(modifier = Modifier.weight(1f))

            // 4. 最右侧：赞助商
            Text(
                text = label,
                color = Color(0xFF94A3B8),
                fontSize = 11.sp
            )
        }

        // --- 中间：广告内容占位区 ---
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF8FAFC)),
            contentAlignment = Alignment.Center
        ) {
            // The loading text is drawn only while no ad is stored, and the empty FrameLayout is
            // still composed in the same Box.
            if (mTTAd.value == null){
                Text(
                    text = "内容加载中...",
                    color = Color(0xFFCBD5E1),
                    fontSize = 11.sp
                )
            }
            // 创建一个 FrameLayout 容器来容纳广告 View
            AndroidView(
                factory = { ctx ->
                    FrameLayout(ctx).apply {
                        // MATCH_PARENT lets the container fill the padded, clipped 140.dp area
                        // that fillMaxSize gives it.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { container ->
                    val adView = mTTAd.value?.expressAdView
                    if (adView != null) {
                        // The cast yields null when the view has no parent, and the parent check
                        // keeps each recomposition from removing and re-adding the same view.
                        val parent = adView.parent as? ViewGroup
                        // 已经在本容器中时不再重复挂载
                        if (parent != container) {
                            // 1. 先把广告 View 从原来的父容器中移除
                            parent?.removeView(adView)

                            // 2. 清理容器里除了广告以外的东西（防止重叠）
                            container.removeAllViews()

                            // 3. 把广告放进容器
                            container.addView(adView)
                        }
                    }
                }
            )
        }
    }
}
