package com.welrivex.analyseTools.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File

/** The one player of the music screens: play loads a file, the screens start and pause it. */
object MusicPlayer {
    var player: MediaPlayer? = null
        private set

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /** Loads the file into a new, prepared player (not started); the previous one is released. */
    fun play(context: Context, file: File) {
        release()
        player = MediaPlayer.create(context, Uri.fromFile(file))
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
