/*
 * Clears the loading flag, then shows a connection-failure message.
 */
package com.welrivex.analyseTools

internal suspend fun handleConnectionFailure(
    setLoading: (Boolean) -> Unit,
    show: (String) -> Unit
) {
    setLoading(false)
    show("连接失败")
}
