// Stand-in for dagger-android-support's AndroidSupportInjection, on AndroidX: finds the nearest
// HasSupportFragmentInjector (parent fragments, then the activity, then the application) and
// injects the fragment with it.
package dagger.android.support

import androidx.fragment.app.Fragment

object AndroidSupportInjection {
    @JvmStatic
    fun inject(fragment: Fragment) {
        var parent = fragment.parentFragment
        while (parent != null && parent !is HasSupportFragmentInjector) parent = parent.parentFragment
        val owner = parent ?: fragment.activity?.takeIf { it is HasSupportFragmentInjector }
            ?: fragment.activity?.application?.takeIf { it is HasSupportFragmentInjector }
            ?: throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
        (owner as HasSupportFragmentInjector).supportFragmentInjector().inject(fragment)
    }
}
