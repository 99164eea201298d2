package com.welrivex.analyseTools

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity

class VideoAnalyseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the saved user only when no session is in memory, so an existing one is never
        // overwritten; if nothing is saved it stays null.
        if (AppState.globalUserData == null) {
            val savedUser = DataManager.getSavedUser(this)
            if (savedUser != null) {
                AppState.globalUserData = savedUser
            }
        }

        // Back finishes the activity rather than navigating within the screen.
        setContent {
            VideoAnalyseScreen(
                onBack = { finish() }
            )
        }
    }
}
