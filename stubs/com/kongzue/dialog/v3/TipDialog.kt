// Stand-in for the Kongzue DialogV3 library (not served): a short message that closes by itself.
package com.kongzue.dialog.v3

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog

class TipDialog private constructor() : BaseDialog() {
    enum class TYPE { WARNING, SUCCESS, ERROR, OTHER }

    private val handler = Handler(Looper.getMainLooper())
    private val close = Runnable { doDismiss() }

    companion object {
        /**
         * Marks the type with a text symbol; Kongzue's TipDialog draws an icon.
         */
        private val ICONS = mapOf(TYPE.WARNING to "⚠ ", TYPE.SUCCESS to "✔ ", TYPE.ERROR to "✖ ", TYPE.OTHER to "")

        fun show(context: AppCompatActivity, message: String?, type: TYPE): TipDialog {
            val tipDialog = TipDialog()
            tipDialog.dialog = AlertDialog.Builder(context).setMessage(ICONS[type] + (message ?: "")).show()
            return tipDialog.setTipTime(1500)
        }
    }

    /** Closes the tip after the given milliseconds. */
    fun setTipTime(time: Int): TipDialog {
        handler.removeCallbacks(close)
        handler.postDelayed(close, time.toLong())
        return this
    }
}
