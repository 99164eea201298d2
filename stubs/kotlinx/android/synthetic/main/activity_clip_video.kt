// Stand-in for the Kotlin Android Extensions accessors of layout activity_clip_video.
package kotlinx.android.synthetic.main.activity_clip_video

import android.app.Activity
import android.widget.ImageView
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.welrivex.analyseTools.widget.video.RangeSeekBar
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_video: BaseVideoView get() = findViewById(R.id.v_video)
val Activity.v_play: ImageView get() = findViewById(R.id.v_play)
val Activity.v_slider: RangeSeekBar get() = findViewById(R.id.v_slider)
