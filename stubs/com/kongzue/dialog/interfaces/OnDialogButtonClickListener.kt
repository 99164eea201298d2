// Stand-in for the Kongzue DialogV3 library (not served): a dialog button's click listener.
// Returning true keeps the dialog open; false lets it close.
package com.kongzue.dialog.interfaces

import android.view.View
import com.kongzue.dialog.util.BaseDialog

fun interface OnDialogButtonClickListener {
    fun onClick(baseDialog: BaseDialog, v: View): Boolean
}
