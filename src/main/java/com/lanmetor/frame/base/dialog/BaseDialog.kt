package com.lanmetor.frame.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A dialog on one layout: rootView exists before the first show, so content can be set first.
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    abstract fun getLayoutId(): Int?

    val rootView: View by lazy { LayoutInflater.from(context).inflate(getLayoutId()!!, null) }

    /**
     * Runs after setContentView, so views looked up in rootView are already attached.
     */
    open fun setListeners() {}

    open fun getWindowWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        // Height is always WRAP_CONTENT; only the width can be changed, through getWindowWidth.
        window?.setLayout(getWindowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setListeners()
    }
}
