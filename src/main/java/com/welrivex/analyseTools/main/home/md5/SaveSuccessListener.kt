/*
 * Dialog OK-button handler that returns false, leaving the dialog's default handling of the tap in
 * place.
 */
package com.welrivex.analyseTools.main.home.md5

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object SaveSuccessListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        return false
    }

}
