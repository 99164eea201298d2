// Stand-in for the Kotlin Android Extensions accessors of layout activity_crop_video.
package kotlinx.android.synthetic.main.activity_crop_video

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.welrivex.analyseTools.widget.ChoiceView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_container: FrameLayout get() = findViewById(R.id.v_container)
val Activity.v_video: VideoView get() = findViewById(R.id.v_video)
val Activity.v_choice_view: ChoiceView get() = findViewById(R.id.v_choice_view)
val Activity.v_play: ImageView get() = findViewById(R.id.v_play)
