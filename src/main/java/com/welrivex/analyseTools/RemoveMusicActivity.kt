package com.welrivex.analyseTools

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * Hosts RemoveMusicScreen; closing the screen finishes this activity instead of only leaving the
 * composition.
 */
class RemoveMusicActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RemoveMusicScreen(onClose = { finish() })
        }
    }
}
