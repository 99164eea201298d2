/*
 * Shows a full-width modal dialog whose body is HTML text, and reports the user's choice through
 * three optional callback fields that the caller sets before showContent.
 */
package com.syvilix.biz.dialog

import android.app.Activity
import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import com.lanmetor.frame.base.dialog.BaseDialog
import com.syvilix.biz.R


class PrivacyDialog(activity: Activity) : BaseDialog(activity) {
    override fun getLayoutId(): Int? {
        return R.layout.dialog_privacy
    }

    /**
     * Left empty so the back key never closes the dialog; with outside touches also turned off,
     * only the confirm and cancel views end it.
     */
    override fun onBackPressed() {
        //不允许
    }

    override fun setListeners() {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.v_confirm)!!.setOnClickListener {
            // Dismiss runs before the callback, so anything the callback opens appears after the
            // dialog is gone.
            dismiss()
            onConfirm?.invoke()
        }
        findViewById<TextView>(R.id.v_cancel)!!.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        // The protocol views leave the dialog open and pass 1 or 2, so one callback can tell the
        // two views apart.
        findViewById<TextView>(R.id.v_protocol1)!!.setOnClickListener {
            onProtocolClick?.invoke(1)
        }
        findViewById<TextView>(R.id.v_protocol2)!!.setOnClickListener {
            onProtocolClick?.invoke(2)
        }
    }

    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onProtocolClick: ((index: Int) -> Unit)? = null

    fun showContent(content: String) {
        val tvContent = rootView.findViewById<TextView>(R.id.v_content)
        tvContent.text = Html.fromHtml(content)
        show()
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
