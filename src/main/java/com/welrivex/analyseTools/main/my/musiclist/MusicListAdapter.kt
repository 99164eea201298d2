/*
 * Binds each File to a music row: its name, click hooks for the delete, play and folder buttons,
 * and a play icon chosen by selectedPosition.
 */
package com.welrivex.analyseTools.main.my.musiclist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrivex.analyseTools.R
import java.io.File

class MusicListAdapter : BaseQuickAdapter<File,BaseViewHolder>(R.layout.item_music){

    var selectedPosition: Int = -1
    override fun convert(helper: BaseViewHolder, item: File) {
        helper.addOnClickListener(R.id.v_del)
        helper.setText(R.id.v_name, item.name)
        helper.addOnClickListener(R.id.v_play)
        helper.addOnClickListener(R.id.v_folder)
        // The row at selectedPosition shows audio_closed and every other row shows audio_opened;
        // -1 matches no row.
        helper.setImageResource(R.id.v_play, if (helper.adapterPosition == selectedPosition) R.mipmap.audio_closed else R.mipmap.audio_opened)
    }
}
