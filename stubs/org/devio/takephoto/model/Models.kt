// Stand-in for the TakePhoto library (org.devio.takephoto, not served): its small model classes.
package org.devio.takephoto.model

import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.reflect.Method

class TImage(val originalPath: String, val compressPath: String = originalPath)

class TResult(val image: TImage)

class InvokeParam(val proxy: Any, val method: Method, val args: Array<out Any?>?)

class TContextWrap private constructor(val activity: Activity, val fragment: Fragment?) {
    companion object {
        fun of(activity: Activity) = TContextWrap(activity, null)
        fun of(fragment: Fragment) = TContextWrap(fragment.requireActivity(), fragment)
    }
}
