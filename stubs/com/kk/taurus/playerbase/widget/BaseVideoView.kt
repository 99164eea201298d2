// Stand-in for playerbase (com.kk.taurus.playerbase, not served): a video view over the platform
// VideoView that reports start, pause, resume and completion as player events.
package com.kk.taurus.playerbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener

open class BaseVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_STARTED = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
        const val STATE_PLAYBACK_COMPLETE = 6
    }

    private val video = VideoView(context)
    private var listener: OnPlayerEventListener? = null
    private var prepared = false
    var state = STATE_IDLE
        private set

    init {
        addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        video.setOnPreparedListener { prepared = true }
        video.setOnCompletionListener {
            state = STATE_PLAYBACK_COMPLETE
            listener?.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null)
        }
        video.setOnErrorListener { _, _, _ ->
            state = STATE_ERROR
            true
        }
    }

    fun setDataSource(dataSource: DataSource) {
        prepared = false
        // The state goes back to STATE_IDLE here, while the library's player moves to an
        // initialized state once a source is set.
        state = STATE_IDLE
        video.setVideoPath(dataSource.data)
    }

    /** The stand-in has one renderer, whatever the type. */
    fun setRenderType(renderType: Int) {}

    fun setOnPlayerEventListener(listener: OnPlayerEventListener?) {
        this.listener = listener
    }

    fun start() = play(OnPlayerEventListener.PLAYER_EVENT_ON_START)

    fun resume() = play(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME)

    /** Plays again from msc milliseconds. */
    fun rePlay(msc: Int) {
        video.seekTo(msc)
        start()
    }

    private fun play(event: Int) {
        video.start()
        // The state is set and the event reported at once, even before the video is prepared,
        // unlike the library, which waits for preparation before starting.
        state = STATE_STARTED
        listener?.onPlayerEvent(event, null)
    }

    fun pause() {
        video.pause()
        state = STATE_PAUSED
        listener?.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null)
    }

    fun seekTo(msc: Int) = video.seekTo(msc)

    fun stopPlayback() {
        video.stopPlayback()
        prepared = false
        state = STATE_STOPPED
    }

    fun isPlaying(): Boolean = video.isPlaying

    fun isInPlaybackState(): Boolean = prepared && state != STATE_ERROR && state != STATE_STOPPED

    val currentPosition: Int
        get() = video.currentPosition

    val duration: Int
        get() = video.duration
}
