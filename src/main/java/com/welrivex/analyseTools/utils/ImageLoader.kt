package com.welrivex.analyseTools.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.blankj.utilcode.util.SizeUtils

/**
 * Loads a picture from a URL or path into an ImageView with Glide.
 */
object ImageLoader {
    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** With rounded corners of the given radius in dp. */
    fun load(view: ImageView, url: String?, radius: Float) {
        Glide.with(view).load(url).transform(RoundedCorners(SizeUtils.dp2px(radius))).into(view)
    }
}
