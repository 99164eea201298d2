package com.welrivex.analyseTools.manager

import android.app.Activity
import android.widget.EditText
import com.blankj.utilcode.util.ClipboardUtils
import com.welrivex.analyseTools.R

/**
 * When the parsing page comes to the front with an empty link field, a link copied meanwhile is
 * put into it.
 */
object LaunchManager {
    fun onStart(activity: Activity) {
        val field = activity.findViewById<EditText>(R.id.v_link)
        val text = ClipboardUtils.getText()?.toString()?.trim() ?: return
        if (field.text.isNullOrBlank() && text.contains("http")) field.setText(text)
    }
}
