// Stand-in for the Kongzue DialogV3 library (not served): a message with an OK and an optional
// cancel button.
package com.kongzue.dialog.v3

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog

class MessageDialog private constructor() : BaseDialog() {
    private var onOk: OnDialogButtonClickListener? = null
    private var onCancel: OnDialogButtonClickListener? = null

    companion object {
        fun show(context: AppCompatActivity, title: String, message: String?, okText: String, cancelText: String? = null): MessageDialog {
            val messageDialog = MessageDialog()
            val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okText, null)
            if (cancelText != null) builder.setNegativeButton(cancelText, null)
            val dialog = builder.show()
            messageDialog.dialog = dialog
            messageDialog.bind(dialog, DialogInterface.BUTTON_POSITIVE) { messageDialog.onOk }
            messageDialog.bind(dialog, DialogInterface.BUTTON_NEGATIVE) { messageDialog.onCancel }
            return messageDialog
        }
    }

    private fun bind(dialog: AlertDialog, which: Int, listener: () -> OnDialogButtonClickListener?) {
        dialog.getButton(which)?.setOnClickListener { v ->
            if (listener()?.onClick(this, v) != true) dialog.dismiss()
        }
    }

    fun setOnOkButtonClickListener(listener: OnDialogButtonClickListener?): MessageDialog {
        onOk = listener
        return this
    }

    fun setOnCancelButtonClickListener(listener: OnDialogButtonClickListener?): MessageDialog {
        onCancel = listener
        return this
    }

    fun setCancelable(cancelable: Boolean): MessageDialog {
        dialog?.setCancelable(cancelable)
        return this
    }
}
