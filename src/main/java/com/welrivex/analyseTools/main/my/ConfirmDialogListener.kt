package com.welrivex.analyseTools.main.my

import android.view.View
import common.dialog.kit.base.DialogHolder
import common.dialog.kit.listener.DialogClickListener

object ConfirmDialogListener : DialogClickListener {
    /**
     * Used for the contact message dialog, which has nothing to do on confirm.
     */
    override fun onConfirmClick(dialog: DialogHolder, v: View): Boolean {
        //不做任何事
        return false
    }
}
