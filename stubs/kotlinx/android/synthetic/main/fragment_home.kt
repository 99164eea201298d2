// Stand-in for the Kotlin Android Extensions accessors of layout fragment_home.
package kotlinx.android.synthetic.main.fragment_home

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welrivex.analyseTools.R
import com.youth.banner.Banner

/**
 * Each access searches the fragment's view again; Kotlin Android Extensions caches the found view.
 */
val Fragment.v_banner: Banner get() = view!!.findViewById(R.id.v_banner)
val Fragment.v_notice: TextView get() = view!!.findViewById(R.id.v_notice)
val Fragment.v_clear_watermark: ViewGroup get() = view!!.findViewById(R.id.v_clear_watermark)
val Fragment.v_multi_parse: ViewGroup get() = view!!.findViewById(R.id.v_multi_parse)
val Fragment.v_crop_pic: ViewGroup get() = view!!.findViewById(R.id.v_crop_pic)
val Fragment.v_pic_clear: ViewGroup get() = view!!.findViewById(R.id.v_pic_clear)
val Fragment.v_video_edit: ViewGroup get() = view!!.findViewById(R.id.v_video_edit)
val Fragment.v_local_clear_watermark: ViewGroup get() = view!!.findViewById(R.id.v_local_clear_watermark)
val Fragment.v_local_crop_video: ViewGroup get() = view!!.findViewById(R.id.v_local_crop_video)
val Fragment.v_music_extract: ViewGroup get() = view!!.findViewById(R.id.v_music_extract)
val Fragment.v_md5: ViewGroup get() = view!!.findViewById(R.id.v_md5)
val Fragment.v_cheats: ViewGroup get() = view!!.findViewById(R.id.v_cheats)
val Fragment.v_vip: ViewGroup get() = view!!.findViewById(R.id.v_vip)
