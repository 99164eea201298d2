// Stand-in for RxPermissions (rxjava2, not served): asks for runtime permissions and answers true
// once all of them are granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        val result = PublishSubject.create<Boolean>()
        val fragment = RequestFragment()
        fragment.arguments = Bundle().apply { putStringArray("permissions", permissions) }
        fragment.result = result
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
        return result
    }

    /** Asks once, emits whether all were granted, then removes itself. */
    class RequestFragment : Fragment() {
        var result: PublishSubject<Boolean>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(requireArguments().getStringArray("permissions")!!, 42)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            result?.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            result?.onComplete()
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
