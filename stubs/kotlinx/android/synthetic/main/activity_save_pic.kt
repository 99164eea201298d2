// Stand-in for the Kotlin Android Extensions accessors of layout activity_save_pic.
package kotlinx.android.synthetic.main.activity_save_pic

import android.app.Activity
import android.widget.ImageView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_img: ImageView get() = findViewById(R.id.v_img)
