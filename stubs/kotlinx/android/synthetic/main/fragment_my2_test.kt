// Stand-in for the Kotlin Android Extensions accessors of layout fragment_my2_test.
package kotlinx.android.synthetic.main.fragment_my2_test

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.welrivex.analyseTools.R

/**
 * Each access searches the fragment's view again; Kotlin Android Extensions caches the found view.
 */
val Fragment.v_vip: View get() = view!!.findViewById(R.id.v_vip)
val Fragment.v_switch_auto_download: SwitchCompat get() = view!!.findViewById(R.id.v_switch_auto_download)
val Fragment.v_logout: TextView get() = view!!.findViewById(R.id.v_logout)
val Fragment.v_logout2: TextView get() = view!!.findViewById(R.id.v_logout2)
val Fragment.v_icon: ImageView get() = view!!.findViewById(R.id.v_icon)
val Fragment.v_name: TextView get() = view!!.findViewById(R.id.v_name)
val Fragment.v_uid: TextView get() = view!!.findViewById(R.id.v_uid)
val Fragment.v_login_hint: TextView get() = view!!.findViewById(R.id.v_login_hint)
val Fragment.v_contact: TextView get() = view!!.findViewById(R.id.v_contact)
val Fragment.v_privacy: TextView get() = view!!.findViewById(R.id.v_privacy)
val Fragment.v_share: TextView get() = view!!.findViewById(R.id.v_share)
val Fragment.v_music_list: TextView get() = view!!.findViewById(R.id.v_music_list)
val Fragment.v_about: TextView get() = view!!.findViewById(R.id.v_about)
val Fragment.v_setting: TextView get() = view!!.findViewById(R.id.v_setting)
val Fragment.v_open_vip: TextView get() = view!!.findViewById(R.id.v_open_vip)
val Fragment.v_vip_icon: ImageView get() = view!!.findViewById(R.id.v_vip_icon)
val Fragment.v_vip_msg: TextView get() = view!!.findViewById(R.id.v_vip_msg)
val Fragment.v_money: TextView get() = view!!.findViewById(R.id.v_money)
val Fragment.v_origin_price: TextView get() = view!!.findViewById(R.id.v_origin_price)
