// Stand-in for the Kongzue DialogV3 library (not served): a spinner with a message until
// doDismiss.
package com.kongzue.dialog.v3

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog

class WaitDialog private constructor() : BaseDialog() {
    companion object {
        @Suppress("DEPRECATION")
        fun show(context: AppCompatActivity, message: String?): WaitDialog {
            val waitDialog = WaitDialog()
            waitDialog.dialog = ProgressDialog.show(context, null, message, true, false)
            return waitDialog
        }
    }
}
