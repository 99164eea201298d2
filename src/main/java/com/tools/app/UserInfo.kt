package com.tools.app

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.welrivex.analyseTools.data.bean.AppUserInfoBean
import com.welrivex.analyseTools.data.bean.UserBean

/**
 * The login state, saved as JSON so that it outlives the process: the signed-in user and the
 * account details (VIP state) the server last sent.
 */
class UserInfo(private val gson: Gson, app: Application) {
    companion object {
        const val PREFS = "user_info"
        /**
         * PREFS and KEY_TOKEN are public because the OkHttp interceptor reads the same file and
         * key.
         */
        const val KEY_TOKEN = "token"
        private const val KEY_USER = "user"
        private const val KEY_APP_USER = "app_user"
    }

    private val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Login is judged by the saved user, not by the token.
     */
    fun isLogin() = prefs.contains(KEY_USER)

    /** The token is also kept on its own, for the request header. */
    fun save(user: UserBean) {
        // The user and token are written in a single edit, so they change together.
        prefs.edit().putString(KEY_USER, gson.toJson(user)).putString(KEY_TOKEN, user.token).apply()
    }

    /** An empty user when nobody is logged in. */
    fun getUser(): UserBean =
        prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, UserBean::class.java) } ?: UserBean()

    fun getAppUserInfo(): AppUserInfoBean.DataBean =
        prefs.getString(KEY_APP_USER, null)?.let { gson.fromJson(it, AppUserInfoBean.DataBean::class.java) }
            ?: AppUserInfoBean.DataBean()

    fun setAppUserInfo(info: AppUserInfoBean.DataBean) {
        prefs.edit().putString(KEY_APP_USER, gson.toJson(info)).apply()
    }

    fun logout() {
        // Clears the whole file, including the token and the account details.
        prefs.edit().clear().apply()
    }
}
