/*
 * Shared, stateless click listener that shows the same permission-denied toast no matter which
 * button was pressed.
 */
package com.welrivex.analyseTools.main

import android.content.DialogInterface
import com.blankj.utilcode.util.ToastUtils

object DenyClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ToastUtils.showShort("权限被拒绝,导致部分功能无法正常使用")
    }
}
