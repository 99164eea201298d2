/*
 * Draws the image, or the background when no image is set, clipped to a shape whose bottom edge is
 * a downward arc. onLayout rebuilds the path and the full-size rect from the current size. onDraw
 * then fills the path on an offscreen bitmap, composites the image over it with SRC_IN, clears the
 * view canvas and draws the result. radianH sets how far the arc's ends sit above the bottom edge.
 */
package com.welrivex.analyseTools.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

/**
 * 弧形控件
 */
class ArcImageView : AppCompatImageView {

    //弧度高度
    var radianH = 40f

    //画笔
    val paint = Paint()

    //设置View大小
    val rect = Rect()

    //画圆边空间
    val path = Path()

    //Mode.SRC_IN取两层绘制交集。显示上层。
    val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)


    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.isAntiAlias = true
    }

    //清除画布
    fun clear(canvas: Canvas) {
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPaint(paint)
    }

    override fun onDraw(canvas: Canvas) {
        //获取imageview上设置的内置img
        var drawable = drawable
        if (drawable == null) {
            //获取imageview上设置的background
            drawable = background
        }
        // When neither a drawable nor a background is set, nothing is drawn, not even through
        // super.onDraw.
        if (null != drawable) {
            //原始img
            val bitmap = drawable.toBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            //创建一个新的bitmap
            val outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val outCanvas = Canvas(outBitmap)
            //清空画笔,准备绘制一次性圆边区域
            paint.xfermode = null
            //在画布上绘制圆边形状
            outCanvas.drawPath(path, paint)
            //绘制图像,SRC_IN取两层绘制交集。显示上层。
            paint.xfermode = xfermode
            // Using the same rect as source and destination draws the whole bitmap unscaled.
            // SRC_IN keeps its pixels only where the path was filled, so the corners below the arc
            // stay transparent.
            outCanvas.drawBitmap(bitmap, rect, rect, paint)
            //清除画布
            clear(canvas)
            //在真正的画布上绘制新加工的bitmap
            canvas.drawBitmap(outBitmap, 0f, 0f, null)
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        path.reset()
        // With height 200 and radianH 40, the arc starts and ends at y=160. Its control point is
        // at y=240, so the quadratic midpoint lands at 0.25*160+0.5*240+0.25*160 = 200. The arc
        // touches the bottom edge only at the centre.
        path.moveTo(0f, height - radianH)
        path.quadTo(width / 2f, height + radianH, width.toFloat(), height - radianH)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(0f, 0f)
        path.lineTo(0f, height - radianH)

        rect.left = 0
        rect.top = 0
        rect.right = width
        rect.bottom = height
    }
}
