// Stand-in for the Kotlin Android Extensions accessors of layout activity_setting.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.TextView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_save_single_dir: TextView get() = findViewById(R.id.v_save_single_dir)
val Activity.v_save_multi_dir: TextView get() = findViewById(R.id.v_save_multi_dir)
val Activity.v_select_single_dir: TextView get() = findViewById(R.id.v_select_single_dir)
val Activity.v_select_multi_dir: TextView get() = findViewById(R.id.v_select_multi_dir)
val Activity.v_reset_single_dir: TextView get() = findViewById(R.id.v_reset_single_dir)
val Activity.v_reset_multi_dir: TextView get() = findViewById(R.id.v_reset_multi_dir)
