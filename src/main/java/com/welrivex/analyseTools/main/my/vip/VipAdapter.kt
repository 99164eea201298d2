/*
 * Draws each purchasable plan as a card and keeps one selected card by adapter position. Prices
 * are stored in hundredths and shown divided by 100, next to a struck-through list price at double
 * that amount. Tapping a card moves the selection and redraws every row, so convert repaints both
 * the selected and the unselected styling each time.
 */
package com.welrivex.analyseTools.main.my.vip

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.GoodsListBean

class VipAdapter : BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder>(R.layout.vip_item) {
    /**
     * Starts on the first row, and VipActivity reads it to choose the goods to order.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: GoodsListBean.DataBean) {
        val tvOriginPrice = helper.getView<TextView>(R.id.v_price2)

        tvOriginPrice.paint.apply {
            isAntiAlias = true
            // Strike-through is added to the flags, so the anti-alias bit set just above stays.
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // For example, a price of 990 shows as 9.9元, with 19.8元 as the list price.
        helper.setText(R.id.v_price, "${item.price / 100.0}元")
        helper.setText(R.id.v_price2, "原价${item.price * 2 / 100.0}元")
        // A type outside 0 to 4 leaves the label as the recycled view had it.
        when(item.type){
            0 -> helper.setText(R.id.v_vip_price, "开通一天")
            1 -> helper.setText(R.id.v_vip_price, "开通一月")
            2 -> helper.setText(R.id.v_vip_price, "开通一季度")
            3 -> helper.setText(R.id.v_vip_price, "开通一年")
            4 -> helper.setText(R.id.v_vip_price, "开通永久")
        }

        // Both branches set every colour, because views are reused between rows.
        if (selectedPosition == helper.adapterPosition) {
            val v_card = helper.getView<CardView>(R.id.v_card)
            v_card.setCardBackgroundColor(
                mContext.resources.getColor(R.color.colorPrimary)
            )
            helper.setTextColor(R.id.v_vip_price, Color.WHITE)
            helper.setTextColor(R.id.v_price, Color.WHITE)
            helper.setTextColor(R.id.v_price2, Color.WHITE)

        } else {
            helper.getView<CardView>(R.id.v_card).setCardBackgroundColor(Color.WHITE)
            helper.setTextColor(
                R.id.v_vip_price, mContext.resources.getColor(R.color.half_black)
            )
            helper.setTextColor(
                R.id.v_price, mContext.resources.getColor(R.color.half_black)
            )
            helper.setTextColor(
                R.id.v_price2, mContext.resources.getColor(R.color.half_black)
            )
        }
        helper.getView<CardView>(R.id.v_card).setOnClickListener {
            selectedPosition = helper.adapterPosition
            notifyDataSetChanged()
        }

    }
}
