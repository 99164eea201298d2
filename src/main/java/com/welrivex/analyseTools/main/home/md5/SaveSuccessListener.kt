package com.welrivex.analyseTools.main.home.md5

import android.view.View
import lib.dialog.core.listener.DialogClickListener
import lib.dialog.core.holder.DialogHolder

/**
 * Positive button handler for the save dialog; it takes no action and returns false.
 */
object SaveSuccessListener : DialogClickListener {
    override fun onClick(holder: DialogHolder?, v: View?): Boolean {
        return false
    }

}
