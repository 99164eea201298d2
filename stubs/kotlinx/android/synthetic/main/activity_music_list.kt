// Stand-in for the Kotlin Android Extensions accessors of layout activity_music_list.
package kotlinx.android.synthetic.main.activity_music_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_list: RecyclerView get() = findViewById(R.id.v_list)
