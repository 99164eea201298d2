// Stand-in for the Kotlin Android Extensions accessors of layout activity_change_md5.
package kotlinx.android.synthetic.main.activity_change_md5

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_container: FrameLayout get() = findViewById(R.id.v_container)
val Activity.v_add: TextView get() = findViewById(R.id.v_add)
val Activity.v_hint: TextView get() = findViewById(R.id.v_hint)
val Activity.v_video: VideoView get() = findViewById(R.id.v_video)
val Activity.v_info: LinearLayout get() = findViewById(R.id.v_info)
val Activity.v_video_before_md5: TextView get() = findViewById(R.id.v_video_before_md5)
val Activity.v_video_after_md5: TextView get() = findViewById(R.id.v_video_after_md5)
val Activity.v_video_time_length: TextView get() = findViewById(R.id.v_video_time_length)
val Activity.v_video_size: TextView get() = findViewById(R.id.v_video_size)
val Activity.v_save_file: TextView get() = findViewById(R.id.v_save_file)
val Activity.v_reset: TextView get() = findViewById(R.id.v_reset)
