// Stand-in for youth Banner 1.x (not served): shows its pictures one at a time, turning to the
// next every few seconds when auto play is on; a tap reports the shown position.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * One ImageView with no paging, so the pictures can't be swiped and no indicator is drawn,
     * unlike the library's ViewPager banner with its default dot indicator.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var images: List<Any> = emptyList()
    private var loader: ImageLoader? = null
    private var listener: OnBannerListener? = null
    private var autoPlay = true
    private var position = 0
    private val next = object : Runnable {
        override fun run() {
            if (images.isEmpty()) return
            show((position + 1) % images.size)
            postDelayed(this, DELAY)
        }
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.setOnClickListener { if (images.isNotEmpty()) listener?.OnBannerClick(position) }
    }

    fun isAutoPlay(isAutoPlay: Boolean): Banner = apply { autoPlay = isAutoPlay }

    fun setImages(imageUrls: List<Any>): Banner = apply { images = imageUrls }

    fun setImageLoader(imageLoader: ImageLoader): Banner = apply { loader = imageLoader }

    fun setBannerAnimation(transformer: Transformer): Banner = this

    fun setOnBannerListener(listener: OnBannerListener): Banner = apply { this.listener = listener }

    fun start(): Banner {
        removeCallbacks(next)
        if (images.isNotEmpty()) {
            show(0)
            if (autoPlay && images.size > 1) postDelayed(next, DELAY)
        }
        return this
    }

    private fun show(index: Int) {
        position = index
        loader?.displayImage(context, images[index], imageView)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * Three seconds between pages, where the library's default is two seconds.
         */
        const val DELAY = 3000L
    }
}
