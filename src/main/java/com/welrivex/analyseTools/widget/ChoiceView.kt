package com.welrivex.analyseTools.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils

/**
 * A rectangle over a picture or video that the user drags (inside it) or resizes (by its
 * lower-right corner). Position and size are in view pixels, and as fractions of the view.
 */
class ChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Top-left corner of the rectangle. */
    var lastX = 0f
    var lastY = 0f
    var w = 0f
    var h = 0f

    val lastXPercent get() = lastX / width
    val lastYPercent get() = lastY / height
    val rectWPercent get() = w / width
    val rectHPercent get() = h / height

    private val corner = SizeUtils.dp2px(24f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
    }
    private var resizing = false
    private var moving = false
    private var downX = 0f
    private var downY = 0f

    /** A new size starts over with a rectangle of a third of each side, in the middle. */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        w = width / 3f
        h = height / 3f
        lastX = w
        lastY = h
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        canvas.drawRect(lastX, lastY, lastX + w, lastY + h, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(lastX + w - corner / 2, lastY + h - corner / 2, lastX + w, lastY + h, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - downX
        val dy = event.y - downY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                resizing = event.x in lastX + w - corner..lastX + w + corner && event.y in lastY + h - corner..lastY + h + corner
                moving = !resizing && event.x in lastX..lastX + w && event.y in lastY..lastY + h
                if (!resizing && !moving) return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (resizing) {
                    w = (w + dx).coerceIn(corner, width - lastX)
                    h = (h + dy).coerceIn(corner, height - lastY)
                } else if (moving) {
                    lastX = (lastX + dx).coerceIn(0f, width - w)
                    lastY = (lastY + dy).coerceIn(0f, height - h)
                }
                invalidate()
            }
            else -> {
                resizing = false
                moving = false
            }
        }
        downX = event.x
        downY = event.y
        return true
    }
}
