// Stand-in for the Kotlin Android Extensions accessors of layout activity_pic_clear.
package kotlinx.android.synthetic.main.activity_pic_clear

import android.app.Activity
import com.welrivex.analyseTools.widget.ChoiceView
import com.welrivex.analyseTools.widget.ResizeImageView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_pic: ResizeImageView get() = findViewById(R.id.v_pic)
val Activity.v_choice_view: ChoiceView get() = findViewById(R.id.v_choice_view)
