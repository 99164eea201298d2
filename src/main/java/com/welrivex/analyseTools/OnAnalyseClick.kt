package com.welrivex.analyseTools

// Out of the build: an older analyse entry of VideoAnalyseActivity that hands the result to
// VideoAnalyseTask, which this program does not have; the screen analyses through
// startAnalyseTask instead. See README.

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AppState.globalUserData is read on each click, so a login made after composition counts from the
 * next click.
 */
fun onAnalyseClick(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    videoData: AnalyseData,
    inputContent: MutableState<String>,
    message: MutableState<String>,
    context: Context,
    apiResponse: MutableState<String>,
    videoContent: MutableState<Boolean>
){
    // Analysis requires a logged-in user; without one only the login prompt is shown and no task
    // is launched.
    if (AppState.globalUserData == null) {
        // When no user is logged in, nothing else happens on this click.
        state.setShowLogin(true)
    } else {
        // The task runs in the caller's scope, so it is cancelled when that scope ends, and a
        // second click starts a second task alongside the first.
        scope.launch {
            VideoAnalyseTask(videoData, inputContent, message, context, apiResponse, videoContent)
        }
    }
}
