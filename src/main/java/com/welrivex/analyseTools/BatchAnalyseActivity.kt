package com.welrivex.analyseTools

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class BatchAnalyseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's back callback closes this activity.
        setContent { BatchAnalyseScreen { finish() } }
    }
}
