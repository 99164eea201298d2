/*
 * checkChannel stores the package's CHANNEL meta-data under the preference key "channel" on the
 * first call, or "official" when there is no meta-data or no such entry; once the key exists,
 * later calls return at once.
 */
package com.app.common.helper

import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.SPUtils

/**
 * Keeps the distribution channel the installed package declares (meta-data "CHANNEL"), once.
 */
class ChannelHelper private constructor() {
    companion object {
        val instance by lazy { ChannelHelper() }
    }

    fun checkChannel(context: Context) {
        if (SPUtils.getInstance().contains("channel")) return
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        SPUtils.getInstance().put("channel", info.metaData?.getString("CHANNEL") ?: "official")
    }
}
