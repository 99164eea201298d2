package common.util.core.prefs

import com.blankj.utilcode.util.SPUtils

/**
 * The app's settings over Blankj's default SPUtils store, the one the SPUtils callers read.
 */
class SpHelper private constructor(private val sp: SPUtils) {
    /**
     * Each call wraps the shared default store in a new SpHelper; SpHelper itself holds no state.
     */
    companion object {
        @JvmStatic
        fun getInstance() = SpHelper(SPUtils.getInstance())
    }

    /** -1 when the key was never stored. */
    fun getInt(key: String) = sp.getInt(key)

    fun getString(key: String): String? = sp.getString(key)

    fun getBoolean(key: String, defaultValue: Boolean) = sp.getBoolean(key, defaultValue)

    /**
     * put and putBoolean store the same way; either may be used.
     */
    fun put(key: String, value: Boolean) = sp.put(key, value)

    fun putBoolean(key: String, value: Boolean) = sp.put(key, value)
}
