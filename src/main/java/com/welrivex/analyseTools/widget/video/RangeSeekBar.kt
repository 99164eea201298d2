package com.welrivex.analyseTools.widget.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.tools.core.utils.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.kk.taurus.playerbase.widget.BaseVideoView
import kotlin.math.abs

/**
 * Picks a part of a video with two handles (thumb 0 left, 1 right) given in percent of its
 * length; shows the chosen start, end and length, and the playing position.
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Percents run from 0 to 100 with left never above right; thumb is 0 for the left handle and 1
     * for the right.
     */
    interface OnRangeSeekBarChangeListener {
        fun onRangeChange(thumb: Int, leftPercent: Float, rightPercent: Float)
        fun onStartTrackingTouch()
        fun onStopTrackingTouch()
    }

    /**
     * These times are only shown, never worked out from the handles here; the caller sets them,
     * and each set redraws the label.
     */
    var startTime = 0L
        set(value) { field = value; invalidate() }
    var endTime = 0L
        set(value) { field = value; invalidate() }
    var duration = 0L
        set(value) { field = value; invalidate() }

    /** The view that plays the video. */
    var videoView: BaseVideoView? = null
        private set
    private var totalTime = 0L
    private var listener: OnRangeSeekBarChangeListener? = null
    /**
     * Both stay within 0..100, and percent[0] never exceeds percent[1], because the move handler
     * caps each handle at the other.
     */
    private val percent = floatArrayOf(0f, 100f)
    /**
     * Stays -1 until the first press picks a handle.
     */
    private var thumb = -1
    private var progress = 0f
    private val pad = SizeUtils.dp2px(16f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = SizeUtils.sp2px(12f).toFloat() }

    fun setVideoView(view: BaseVideoView) {
        videoView = view
    }

    /** Reads the video's length; the range starts as the whole video. */
    fun setDataSource(path: String?) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // A missing or unreadable duration leaves a length of 0.
            totalTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            totalTime = 0L
        } finally {
            // In finally so the retriever is let go on both success and failure.
            retriever.release()
        }
        endTime = totalTime
        duration = totalTime
    }

    fun getTotalTime(): Long = totalTime

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener) {
        this.listener = listener
    }

    /** The playing position as a fraction of the whole video. */
    fun setFrameProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    /**
     * Maps a percent to x on the track between the paddings, e.g. width 400 and pad 16: 16 + 368 *
     * 50 / 100 = 200.
     */
    private fun xOf(p: Float) = pad + (width - 2 * pad) * p / 100

    override fun onDraw(canvas: Canvas) {
        val top = pad * 2
        val bottom = height - pad
        paint.color = Color.DKGRAY
        canvas.drawRect(pad, top, width - pad, bottom, paint)
        paint.color = Color.rgb(255, 193, 7)
        canvas.drawRect(xOf(percent[0]), top, xOf(percent[1]), bottom, paint)
        paint.color = Color.WHITE
        canvas.drawRect(xOf(percent[0]) - pad / 4, top, xOf(percent[0]) + pad / 4, bottom, paint)
        canvas.drawRect(xOf(percent[1]) - pad / 4, top, xOf(percent[1]) + pad / 4, bottom, paint)
        // progress is a fraction, so it is scaled to a percent first; the marker is 4 px wide.
        canvas.drawRect(xOf(progress * 100) - 2, top, xOf(progress * 100) + 2, bottom, paint)
        canvas.drawText(
            "${TimeUtils.formatDuration(startTime)} - ${TimeUtils.formatDuration(endTime)}  (${TimeUtils.formatDuration(duration)})",
            pad, pad * 1.5f, paint
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The inverse of xOf, clamped so a finger past either end holds the handle at 0 or 100.
        val p = ((event.x - pad) / (width - 2 * pad) * 100).coerceIn(0f, 100f)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer handle is taken; a tie goes to the left one.
                thumb = if (abs(p - percent[0]) <= abs(p - percent[1])) 0 else 1
                listener?.onStartTrackingTouch()
            }
            MotionEvent.ACTION_MOVE -> {
                // Each handle is capped at the other, so they can meet but never cross.
                percent[thumb] = if (thumb == 0) p.coerceAtMost(percent[1]) else p.coerceAtLeast(percent[0])
                listener?.onRangeChange(thumb, percent[0], percent[1])
                invalidate()
            }
            else -> listener?.onStopTrackingTouch()
        }
        // Taking every event keeps the MOVE events of the gesture coming to this view.
        return true
    }
}
