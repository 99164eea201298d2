package com.welrivex.analyseTools.main

import android.content.DialogInterface
import b.b.a.a.k_2

/**
 * Used as the dialog's cancel button. It only shows a toast and leaves the dialog to close.
 */
object DenyClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        k_2.n("权限被拒绝,导致部分功能无法正常使用")
    }
}
