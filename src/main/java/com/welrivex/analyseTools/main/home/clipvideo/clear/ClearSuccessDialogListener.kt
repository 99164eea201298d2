/*
 * Supplies the button listener for success message dialogs: every click does nothing and returns
 * false.
 */
package com.welrivex.analyseTools.main.home.clipvideo.clear

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object ClearSuccessDialogListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        return false
    }
}
