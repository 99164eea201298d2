/*
 * Binds each local video to one grid cell of item_rv_list_1. The duration, formatted by TimeUtils,
 * goes into v_time, and Glide loads the file at item.path into v_img.
 */
package com.welrivex.analyseTools.main.home.clipvideo

import android.widget.ImageView
import app.tools.core.utils.LocalVideoUtils
import app.tools.core.utils.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrivex.analyseTools.R

class SelectVideoAdapter : BaseQuickAdapter<LocalVideoUtils.VideoInfo,BaseViewHolder>(R.layout.item_rv_list_1) {
    override fun convert(helper: BaseViewHolder, item: LocalVideoUtils.VideoInfo) {
        helper.setText(R.id.v_time,TimeUtils.formatDuration(item.duration))

        Glide.with(mContext).load(item.path).into(helper.getView<ImageView>(R.id.v_img))
    }
}
