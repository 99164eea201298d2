// Stand-in for the Kotlin Android Extensions accessors of layout activity_advertising.
package kotlinx.android.synthetic.main.activity_advertising

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_bg: ImageView get() = findViewById(R.id.v_bg)
val Activity.v_time: TextView get() = findViewById(R.id.v_time)
