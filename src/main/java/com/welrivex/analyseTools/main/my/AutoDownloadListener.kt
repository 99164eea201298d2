/*
 * Stores each new checked state of the switch under the auto_download key through SpHelper.
 */
package com.welrivex.analyseTools.main.my

import android.widget.CompoundButton
import common.util.core.prefs.SpHelper

object AutoDownloadListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: CompoundButton, checked: Boolean) {
        SpHelper.getInstance().put("auto_download", checked)
    }

}
