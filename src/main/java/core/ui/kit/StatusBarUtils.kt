package core.ui.kit

import android.app.Activity
import androidx.annotation.ColorRes
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    /**
     * A translucent status bar lets the content run under it; otherwise the bar takes the given
     * colour and the content starts below it.
     */
    fun setStatusBar(activity: Activity, isTranslate: Boolean, isDarkFont: Boolean, @ColorRes color: Int) {
        ImmersionBar.with(activity).apply {
            // fitsSystemWindows is only set with a colour, so that the content starts below the
            // coloured bar instead of under it.
            if (isTranslate) transparentStatusBar() else statusBarColor(color).fitsSystemWindows(true)
            // The font choice applies in both cases; nothing takes effect until init().
            statusBarDarkFont(isDarkFont)
        }.init()
    }
}
