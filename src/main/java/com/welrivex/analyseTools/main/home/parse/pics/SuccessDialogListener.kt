/*
 * Stateless OK-button listener for the download-complete dialog; every click just returns false,
 * with no other action.
 */
package com.welrivex.analyseTools.main.home.parse.pics

import android.view.View
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

object SuccessDialogListener : OnDialogButtonClickListener {
    override fun onClick(holder: BaseDialog, v: View): Boolean {
        return false
    }

}
