/*
 * An ok-button listener that takes no action and returns false; MyFragment uses it for the contact
 * message dialog.
 */
package com.welrivex.analyseTools.main.my

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object ConfirmDialogListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        //不做任何事
        return false
    }
}
