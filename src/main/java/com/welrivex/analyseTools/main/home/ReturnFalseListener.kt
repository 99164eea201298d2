/*
 * Dialog button listener that does nothing but return false; the update dialog uses it for cancel.
 */
package com.welrivex.analyseTools.main.home

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object ReturnFalseListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        return false
    }
}
