package com.welrivex.analyseTools.main.home.clipvideo.clear

import android.view.View
import b.i.a.b.a
import b.i.a.a.b

object ClearFailureDialogListener : b {
    /**
     * Returns false for every click on the failure dialog.
     */
    override fun a(dialog: a, view: View): Boolean {
        return false
    }
}
