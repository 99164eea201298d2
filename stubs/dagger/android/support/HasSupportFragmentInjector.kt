// Stand-in for dagger-android-support's HasSupportFragmentInjector, on AndroidX (the served
// dagger-android-support of that API is built on the old support library).
package dagger.android.support

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector

interface HasSupportFragmentInjector {
    fun supportFragmentInjector(): AndroidInjector<Fragment>
}
