package com.app.common.util

import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.BarUtils

/** Status bar helpers of the main screen. */
object ImmersiveHelper {
    fun setStatusBarLight(activity: Activity, light: Boolean) = BarUtils.setStatusBarLightMode(activity, light)

    /** Lets the content run under a transparent status bar. */
    fun setFullScreen(activity: Activity) = BarUtils.transparentStatusBar(activity)

    /** Dark status bar icons need Android 6. */
    fun isStatusBarLightSupported(activity: Activity, light: Boolean) = !light || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * The color is passed to BarUtils unchanged.
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        BarUtils.setStatusBarColor(activity, color)
    }
}
