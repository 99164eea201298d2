/*
 * Fills each recycler_pics_item cell by passing its image URL string to ImageLoader.load, along
 * with the cell's v_img view and a 5f argument.
 */
package com.welrivex.analyseTools.main.home.parse.pics

import android.widget.ImageView
import com.welrivex.analyseTools.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrivex.analyseTools.R

class PicsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_pics_item){
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.load(helper.getView<ImageView>(R.id.v_img), item,5f)
    }
}
