/*
 * Binds each video DataBean to a recycler_multi_item row: the cover image, the description as the
 * title, and a status area whose icon or progress ring is picked from item.status. Taps on
 * ll_state are not handled here; they go to the adapter's child-click listener.
 */
package com.welrivex.analyseTools.main.home.parse.multi

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.MultiListBean

class MultiParseAdapter : BaseQuickAdapter<MultiListBean.VideoList.DataBean, BaseViewHolder>(R.layout.recycler_multi_item) {

    override fun convert(helper: BaseViewHolder, item: MultiListBean.VideoList.DataBean) {
        Glide.with(mContext).load(item.cover).into(helper.getView<ImageView>(R.id.v_img))
        helper.setText(R.id.tv_title, item.desc)
        helper.addOnClickListener(R.id.ll_state)
        // Each branch sets both views because rows are recycled; a status outside 0 to 3 leaves
        // whatever the previous item showed.
        when (item.status) {
            0 -> {
                helper.setGone(R.id.iv_state, false)
                helper.setGone(R.id.v_progress, false)
            }
            1 -> {
                helper.setGone(R.id.iv_state, false)
                helper.setGone(R.id.v_progress, true)
                // toInt drops any fraction, so 42.9 shows as 42.
                helper.getView<DonutProgress>(R.id.v_progress).progress = item.downloadProgress.toInt()
            }
            2 -> {
                helper.setGone(R.id.iv_state, true)
                helper.setGone(R.id.v_progress, false)
                helper.setImageResource(R.id.iv_state,R.drawable.ic_video_play)
            }
            3 -> {
                helper.setGone(R.id.iv_state, true)
                helper.setGone(R.id.v_progress, false)
                helper.setImageResource(R.id.iv_state,R.drawable.ic_retry)
            }
        }
    }
}
