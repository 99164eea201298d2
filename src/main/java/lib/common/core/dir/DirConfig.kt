package lib.common.core.dir

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.Utils

/**
 * The save folders chosen in the settings, each with a default under external storage.
 */
object DirConfig {
    /**
     * Re-read on each use from the private "dir_config" file.
     */
    private val prefs get() = Utils.getApp().getSharedPreferences("dir_config", Context.MODE_PRIVATE)

    /**
     * The enum name is lowercased: Single gives ".../analyseSave/single".
     */
    fun defaultDir(type: DirType): String =
        "${Environment.getExternalStorageDirectory().path}/analyseSave/${type.name.lowercase()}"

    /**
     * An unset key gives the default, which is never stored, so it follows the storage path.
     */
    fun getDir(type: DirType): String = prefs.getString(type.name, null) ?: defaultDir(type)

    fun setDir(type: DirType, path: String) {
        prefs.edit().putString(type.name, path).apply()
    }

    /**
     * Removing the key brings back the default.
     */
    fun resetDir(type: DirType) {
        prefs.edit().remove(type.name).apply()
    }
}
