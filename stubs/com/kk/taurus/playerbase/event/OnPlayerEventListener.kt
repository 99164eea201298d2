// Stand-in for playerbase (com.kk.taurus.playerbase, not served): the player's event callback.
package com.kk.taurus.playerbase.event

import android.os.Bundle

fun interface OnPlayerEventListener {
    fun onPlayerEvent(eventCode: Int, bundle: Bundle?)

    companion object {
        const val PLAYER_EVENT_ON_START = -99004
        const val PLAYER_EVENT_ON_PAUSE = -99005
        const val PLAYER_EVENT_ON_RESUME = -99006
        const val PLAYER_EVENT_ON_PLAY_COMPLETE = -99016
    }
}
