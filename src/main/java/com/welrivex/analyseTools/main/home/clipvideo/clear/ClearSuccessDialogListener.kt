package com.welrivex.analyseTools.main.home.clipvideo.clear

import android.view.View
import b.i.a.b.a
import b.i.a.a.b

object ClearSuccessDialogListener : b {
    /**
     * Returns false for every click on the success dialog.
     */
    override fun a(dialog: a, view: View): Boolean {
        return false
    }
}
