package com.welrivex.analyseTools.widget

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.utils.DensityUtils

/**
 * Adds a 30dp expand button to a MediaController that moves the controller between its layout
 * parent and fullVideoContainer, switching the Activity between landscape and portrait.
 * fullVideoContainer must be set by the caller before the first tap. oldParentView remembers where
 * the controller came from so the second tap can put it back. All three constructors defer
 * initView to the first global layout, when the controller's own views are in place.
 */
class MyMediaController : MediaController {
    /**
     * Flipped on each tap of the expand button; true means the controller is in
     * fullVideoContainer.
     */
    var isFullScreen: Boolean = false
    var fullVideoContainer: ViewGroup? = null
    var oldParentView:ViewGroup? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        // The listener removes itself before calling initView, so only one expand button is added,
        // however many layout passes follow.
        viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initView(context)
            }
        })
    }

    constructor(context: Context, useFastForward: Boolean) : super(context, useFastForward){
        viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initView(context)
            }
        })
    }

    constructor(context: Context) : super(context){
        viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initView(context)
            }
        })
    }

    fun initView(context: Context){
        val ivExpand = ImageView(context)
        // The button is square, 30dp on each side, converted to pixels by DensityUtils.
        val size = DensityUtils.dp2px(30f)
        val layoutParams =
            FrameLayout.LayoutParams(size, size)
        ivExpand.layoutParams = layoutParams
        ivExpand.setImageResource(R.drawable.zoom_icon)
        ivExpand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isFullScreen = !isFullScreen
                if (isFullScreen) {
                    /*
                 *   从当前父布局中移除该View
                 */
                    oldParentView = parent as ViewGroup
                    oldParentView?.removeView(this@MyMediaController)
                    /*
                     *  将其加入到事先布局好的全屏容器
                     */
                    fullVideoContainer?.addView(this@MyMediaController)
                    /*
                     *   改变布局属性,填充父容器
                     */
                    this@MyMediaController.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    this@MyMediaController.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    /*
                     *   设置当前activity横屏
                     */
                    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                } else {
                /*
                 *   按照之前的父布局重新加入到原始位置,并设置为原始属性
                 */
                fullVideoContainer?.removeView(this@MyMediaController)
                    // Re-added at the end of the old parent, which may differ from its former
                    // position among siblings.
                    oldParentView?.addView(this@MyMediaController)
                    this@MyMediaController.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this@MyMediaController.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                    (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        })
        // Added as the controller's last child, so it is drawn above the controller's existing
        // views.
        this.addView(ivExpand)
    } // 重写此方法防止单击事件向下传递

    /**
     * Returning false leaves every touch unhandled here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
