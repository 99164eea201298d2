package com.lanmetor.frame.util

import android.util.Log
import android.view.View

/**
 * Small view helpers; the first argument is the calling screen, whose class names the log tag.
 */
object ViewHelper {
    fun setVisible(owner: Any, view: View, visible: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes no space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun visible(owner: Any, view: View) = setVisible(owner, view, true)

    fun logD(owner: Any, msg: String) {
        // The tag is the owner's simple class name.
        Log.d(owner.javaClass.simpleName, msg)
    }
}
