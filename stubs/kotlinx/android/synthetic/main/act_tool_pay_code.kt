// Stand-in for the Kotlin Android Extensions accessors of layout act_tool_pay_code.
package kotlinx.android.synthetic.main.act_tool_pay_code

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.welrivex.analyseTools.R

/**
 * Each access calls findViewById; Kotlin Android Extensions caches the view.
 */
val Activity.v_code: ImageView get() = findViewById(R.id.v_code)
val Activity.v_price: TextView get() = findViewById(R.id.v_price)
val Activity.v_order_no: TextView get() = findViewById(R.id.v_order_no)
val Activity.v_h: TextView get() = findViewById(R.id.v_h)
val Activity.v_m: TextView get() = findViewById(R.id.v_m)
val Activity.v_s: TextView get() = findViewById(R.id.v_s)
