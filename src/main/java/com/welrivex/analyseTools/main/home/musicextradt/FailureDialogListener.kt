package com.welrivex.analyseTools.main.home.musicextradt

import android.view.View
import lib.dialog.core.listener.DialogClickListener
import lib.dialog.core.holder.DialogHolder

/**
 * Positive button handler for the extraction failure dialog; it does nothing and returns false.
 */
object FailureDialogListener : DialogClickListener {
    override fun onClick(holder: DialogHolder?, v: View?): Boolean {
        return false
    }

}
