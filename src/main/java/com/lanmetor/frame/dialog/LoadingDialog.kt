package com.lanmetor.frame.dialog

import android.app.ProgressDialog
import android.content.Context

/** A spinner with a message, shown while a request runs. */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context) : ProgressDialog(context) {
    init {
        // Back and outside taps cannot close it; only hideLoading does.
        setCancelable(false)
    }
}
