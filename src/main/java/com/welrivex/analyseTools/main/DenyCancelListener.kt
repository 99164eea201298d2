/*
 * Shared, stateless listener that shows a permission-denied toast whenever a dialog is cancelled.
 */
package com.welrivex.analyseTools.main

import android.content.DialogInterface
import com.blankj.utilcode.util.ToastUtils

object DenyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        ToastUtils.showShort("权限被拒绝,导致部分功能无法正常使用")
    }
}
