// Stand-in for the Kotlin Android Extensions accessors of layout vip_activity.
package kotlinx.android.synthetic.main.vip_activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_vip_list: RecyclerView get() = findViewById(R.id.v_vip_list)
val Activity.v_active_list: RecyclerView get() = findViewById(R.id.v_active_list)
val Activity.v_pay: TextView get() = findViewById(R.id.v_pay)
