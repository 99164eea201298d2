/*
 * Checks DataManager's saved login against the user_prefs SharedPreferences it reads. It writes
 * keys directly to force expiry and bad JSON. It also checks that the app's resources and manifest
 * are loaded.
 */
package com.welrivex.analyseTools

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the preferences again.
     */
    private val prefs get() = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    @Test
    fun savedLoginIsKeptUntilSixtyDaysHavePassed() {
        val user = UserData(uid = "7", headUrl = "h", userName = "u", token = "t")
        DataManager.saveLogin(context, user)
        assertEquals(user, DataManager.getSavedUser(context))

        val day = 24L * 60 * 60 * 1000
        // Backdating the save by 61 days, past the sixty-day limit, makes the read return null and
        // remove the stored JSON.
        prefs.edit().putLong("login_timestamp", System.currentTimeMillis() - 61 * day).commit()
        assertNull(DataManager.getSavedUser(context))
        assertFalse(prefs.contains("user_json"))
    }

    @Test
    fun unreadableJsonIsCleared() {
        // Malformed JSON makes the read return null and clears the key.
        prefs.edit().putString("user_json", "{not json").commit()
        assertNull(DataManager.getSavedUser(context))
        assertFalse(prefs.contains("user_json"))
    }

    @Test
    fun appResourcesAndManifestAreLoaded() {
        assertEquals("analyseTools", context.getString(R.string.app_name))
        assertEquals("com.welrivex.analyseTools", context.packageName)
    }
}
