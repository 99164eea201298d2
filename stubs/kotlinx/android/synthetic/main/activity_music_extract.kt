// Stand-in for the Kotlin Android Extensions accessors of layout activity_music_extract.
package kotlinx.android.synthetic.main.activity_music_extract

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_video: VideoView get() = findViewById(R.id.v_video)
val Activity.v_start: TextView get() = findViewById(R.id.v_start)
val Activity.v_save_container: LinearLayout get() = findViewById(R.id.v_save_container)
val Activity.v_music_path: TextView get() = findViewById(R.id.v_music_path)
val Activity.v_play_music: TextView get() = findViewById(R.id.v_play_music)
val Activity.v_save: TextView get() = findViewById(R.id.v_save)
