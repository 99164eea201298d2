// Stand-in for the Kotlin Android Extensions accessors of layout activity_about.
package kotlinx.android.synthetic.main.activity_about

import android.app.Activity
import android.widget.TextView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_text: TextView get() = findViewById(R.id.v_text)
