/*
 * Wraps the progress layout in a full-width dialog whose hint text and donut indicator the owner
 * updates through setHint and setProgress.
 */
package com.welrivex.analyseTools.window

import android.view.ViewGroup
import android.widget.TextView

import com.github.lzyzsd.circleprogress.DonutProgress
import com.lanmetor.frame.base.activity.BaseActivity
import com.lanmetor.frame.base.dialog.BaseDialog
import com.welrivex.analyseTools.R

class ProgressDialog(baseActivity: BaseActivity) : BaseDialog(baseActivity) {

    override fun getLayoutId() = R.layout.dialog_progress

    override fun setListeners() {
    }

    /**
     * MATCH_PARENT makes the dialog span the full window width.
     */
    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    fun setHint(text: String){
        rootView.findViewById<TextView>(R.id.v_hint).text = text
    }

    fun setProgress(progress: Float){
        // toInt truncates fractions, so 42.9 shows as 42; if the view is not found, the update is
        // skipped.
        rootView.findViewById<DonutProgress>(R.id.pb_download)?.progress = progress.toInt()
    }
}
