/*
 * Settings screen that lets the user pick or reset two save directories, one for DirType.Single
 * and one for DirType.Multi, and shows each current path in its own text field. A click on a
 * select or reset view first records in dirType which type it acts on. Select then opens the file
 * picker at the current path, and onActivityResult stores the first picked path for that
 * remembered type and refreshes the matching field.
 */
package com.syvilix.biz.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import core.ui.kit.StatusBarUtils
import lib.common.core.picker.FilePicker
import lib.common.core.dir.DirConfig
import lib.common.core.dir.DirType
import com.lanmetor.frame.base.activity.BaseActivity
import com.syvilix.biz.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    // Remembers which directory a pending picker result belongs to. It must be set before
    // FilePicker.openPicker, because onActivityResult reads it, not the result, to choose the
    // type.
    private var dirType: DirType = DirType.Single

    override fun initData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("设置", bgColor = R.color.colorPrimary)
        v_select_single_dir.setOnClickListener(this)
        v_select_multi_dir.setOnClickListener(this)
        v_reset_single_dir.setOnClickListener(this)
        v_reset_multi_dir.setOnClickListener(this)
        v_save_single_dir.setText(DirConfig.getDir(DirType.Single))
        v_save_multi_dir.setText(DirConfig.getDir(DirType.Multi))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null or empty list leaves the stored directory and both fields untouched; if several
        // paths come back, only the first is kept.
        val list = FilePicker.getPickedPaths(this, requestCode, resultCode, data)
        if (!list.isNullOrEmpty()) {
            DirConfig.setDir(dirType, list.first())
            if (dirType == DirType.Single) {
                // The field is refilled from DirConfig rather than from the picked path, so it
                // shows whatever DirConfig actually stored.
                v_save_single_dir.setText(DirConfig.getDir(dirType))
            } else {
                v_save_multi_dir.setText(DirConfig.getDir(dirType))
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            v_reset_single_dir -> {
                dirType = DirType.Single
                DirConfig.resetDir(dirType)
                v_save_single_dir.setText(DirConfig.getDir(dirType))
            }
            v_select_single_dir -> {
                dirType = DirType.Single
                FilePicker.openPicker(this, DirConfig.getDir(dirType))
            }
            v_reset_multi_dir -> {
                dirType = DirType.Multi
                DirConfig.resetDir(dirType)
                v_save_multi_dir.setText(DirConfig.getDir(dirType))
            }
            v_select_multi_dir -> {
                dirType = DirType.Multi
                FilePicker.openPicker(this, DirConfig.getDir(dirType))
            }
        }
    }
}
