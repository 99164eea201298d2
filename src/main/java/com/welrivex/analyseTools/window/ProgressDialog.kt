package com.welrivex.analyseTools.window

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
     * Width -1 matches MATCH_PARENT, so the dialog spans the full window width.
     */
    override fun getWindowWidth() = - 1

    fun setHint(text: String){
        rootView.findViewById<TextView>(R.id.v_hint).text = text
    }

    fun setProgress(f: Float){
        // Safe call skips the update when the layout has no pb_download view instead of throwing.
        rootView.findViewById<DonutProgress>(R.id.pb_download)?.progress = f.toInt()
    }
}
