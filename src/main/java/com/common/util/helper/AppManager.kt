package com.common.util.helper

import com.blankj.utilcode.util.ActivityUtils

/**
 * Holds no state; each call goes straight to ActivityUtils.
 */
object AppManager {
    /** Closes every open screen of the app. */
    fun finishAll() = ActivityUtils.finishAllActivities()
}
