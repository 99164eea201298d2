// Stand-in for the Kongzue DialogV3 library (not served): the base of the message, tip and wait
// dialogs, each shown as a platform dialog.
package com.kongzue.dialog.util

import android.app.Dialog

abstract class BaseDialog {
    var dialog: Dialog? = null
        protected set

    fun doDismiss() {
        dialog?.dismiss()
    }
}
