package com.welrivex.analyseTools.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import kotlin.math.ceil

/**
 * Scales its height to keep the drawable's aspect ratio at whatever width it is given, and reports
 * each measured size through onSizeMeasured.
 */
class ResizeImageView : ImageView {
    /**
     * Called on every measure pass that has a drawable; the default does nothing.
     */
    var onSizeMeasured : (w:Int,h:Int)->Unit = {w,h->}
    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawable != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)

            // Rounded up: width 1000 with a 300 by 200 drawable gives 666.7, so the height is 667.
            val height =
                ceil(width.toDouble() * drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()).toInt()
            setMeasuredDimension(width, height)
            onSizeMeasured(width,height)
        } else {
            // With no drawable, the normal ImageView measuring applies and onSizeMeasured is not
            // called.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
