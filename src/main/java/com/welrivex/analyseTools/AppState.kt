/*
 * Keeps three app-wide Compose state values, all starting null; composables that read them
 * recompose when one is reassigned.
 */
package com.welrivex.analyseTools

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// 全局状态管理
object AppState {
    var globalUserData by mutableStateOf<UserData?>(null)
    var globalVersionData by mutableStateOf<VersionData?>(null)
    var globalAdsConfig by mutableStateOf<AdsConfig?>(null)
}
