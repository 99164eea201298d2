package com.welrivex.analyseTools.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File

/**
 * One shared player for the app's music files: a file is loaded with play (or saveToMusic), then
 * started, paused and stopped through the player.
 */
object MusicPlayer {
    /** The same player, for callers that reach it as MusicPlayer.instance. */
    val instance: MusicPlayer get() = this

    var mediaPlayer: MediaPlayer? = null
        private set

    val player: MediaPlayer? get() = mediaPlayer

    val isPlaying: Boolean get() = mediaPlayer?.isPlaying == true

    /** Loads the file in place of the one before; it starts when the caller starts the player. */
    fun play(context: Context, file: File) {
        release()
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
    }

    fun saveToMusic(context: Context, file: File) = play(context, file)

    fun stop() {
        if (isPlaying) mediaPlayer?.stop()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
