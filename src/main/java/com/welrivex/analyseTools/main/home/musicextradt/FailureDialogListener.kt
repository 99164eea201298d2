/*
 * OK-button handler for the extraction failure dialog; returning false leaves the dialog's default
 * response to the tap unchanged.
 */
package com.welrivex.analyseTools.main.home.musicextradt

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object FailureDialogListener : OnDialogButtonClickListener {
    override fun onClick(baseDialog: BaseDialog, v: View): Boolean {
        return false
    }

}
