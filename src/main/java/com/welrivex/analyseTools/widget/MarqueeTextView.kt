/*
 * Makes a TextView's marquee run without the view holding real focus, because isFocused below
 * always returns true.
 */
package com.welrivex.analyseTools.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView : TextView {
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    //必须重写，让 textview 拥有跑马灯的限制获取焦点条件
    override fun isFocused(): Boolean {
        return true
    }
}
