package com.welrivex.analyseTools.main

import android.content.DialogInterface
import b.b.a.a.k_2

/**
 * Same message as the cancel button, for when the dialog is dismissed with back or a tap outside.
 */
object DenyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        k_2.n("权限被拒绝,导致部分功能无法正常使用")
    }
}
