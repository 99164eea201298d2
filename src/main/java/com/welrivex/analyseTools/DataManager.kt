/*
 * Keeps the logged-in user, a privacy-consent flag and cached banners in separate
 * SharedPreferences files, stored as Gson JSON. saveLogin writes the user with a login time, and
 * getSavedUser reads it back. getSavedUser clears the user file and returns null once that login
 * is over sixty days old or its JSON fails to parse.
 */
package com.welrivex.analyseTools

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DataManager {
    private const val PREF_USER = "user_prefs"
    /**
     * Sixty days in milliseconds: 60 × 24 × 60 × 60 × 1000 = 5,184,000,000.
     */
    private const val EXPIRATION_TIME = 60L * 24 * 60 * 60 * 1000

    /**
     * 获取保存的用户数据
     */
    fun getSavedUser(context: Context): UserData? {
        val sp = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE)
        val json = sp.getString("user_json", null) ?: return null

        // 1. 时间戳校验
        var loginTime = sp.getLong("login_timestamp", 0)
        // A user saved without a timestamp counts as logged in now, so the sixty-day window starts
        // at this read.
        if (loginTime == 0L) {
            loginTime = System.currentTimeMillis()
            sp.edit().putLong("login_timestamp", loginTime).apply()
        }

        if (System.currentTimeMillis() - loginTime > EXPIRATION_TIME) {
            // Wipes every key in user_prefs, not just the two login entries.
            clearLogin(context)
            return null
        }

        return try {
            // 2. 尝试解析
            Gson().fromJson(json, UserData::class.java)
        } catch (e: Exception) {
            // 3. 解析失败时捕获异常并清理缓存
            Log.e("DataManager", "UserData解析失败，自动清理脏数据: ${e.message}")
            // After this, the next call returns null at the missing JSON instead of failing to
            // parse again.
            clearLogin(context) // 清理掉无法解析的旧数据
            null // 返回 null 表示未登录
        }
    }

    fun saveLogin(context: Context, userData: UserData) {
        // Both values go into one editor, so the user and its timestamp are applied together.
        context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE)
            .edit()
            .putString("user_json", Gson().toJson(userData))
            .putLong("login_timestamp", System.currentTimeMillis())
            .apply()
    }

    fun clearLogin(context: Context) {
        context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE).edit().clear().apply()
    }

    // --- 隐私协议相关 ---
    fun isPrivacyAgreed(context: Context): Boolean {
        return context.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE).getBoolean("agreed", false)
    }

    fun setPrivacyAgreed(context: Context) {
        context.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply()
    }

    // --- 轮播图相关 ---
    fun getSavedBanners(context: Context): List<BannerItem> {
        val sp = context.getSharedPreferences("home_cache", Context.MODE_PRIVATE)
        val json = sp.getString("banner_json", null) ?: return emptyList()
        return try {
            // A malformed cache yields an empty list but stays stored.
            Gson().fromJson(json, object : TypeToken<List<BannerItem>>() {}.type)
        } catch (e: Exception) { emptyList() }
    }

    fun saveBanners(context: Context, banners: List<BannerItem>) {
        context.getSharedPreferences("home_cache", Context.MODE_PRIVATE)
            .edit().putString("banner_json", Gson().toJson(banners)).apply()
    }
}
