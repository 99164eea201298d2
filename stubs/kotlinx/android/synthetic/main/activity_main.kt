// Stand-in for the Kotlin Android Extensions accessors of layout activity_main.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_tabs: TabLayout get() = findViewById(R.id.v_tabs)
