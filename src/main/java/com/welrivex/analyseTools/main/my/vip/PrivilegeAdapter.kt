/*
 * Binds each privilege entry to a home_activity_item row, putting its drawable resource into the
 * v_icon image and its text into v_title, one row per item.
 */
package com.welrivex.analyseTools.main.my.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrivex.analyseTools.R

class PrivilegeAdapter :
    BaseQuickAdapter<PrivilegeAdapter.PrivilegeItem, BaseViewHolder>(R.layout.home_activity_item) {

    override fun convert(helper: BaseViewHolder, item: PrivilegeItem) {
        helper.setImageResource(R.id.v_icon, item.imageRes)
        helper.setText(R.id.v_title, item.title)
    }

    open class PrivilegeItem(val imageRes: Int, val title: String)
}
