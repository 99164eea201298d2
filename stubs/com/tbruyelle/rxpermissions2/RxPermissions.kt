// Stand-in for RxPermissions (rxjava2 flavour, not served): asks for runtime permissions through a
// small headless fragment and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions private constructor(private val activity: FragmentActivity, private val manager: FragmentManager) {
    constructor(activity: FragmentActivity) : this(activity, activity.supportFragmentManager)
    constructor(fragment: Fragment) : this(fragment.requireActivity(), fragment.childFragmentManager)

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        // The request goes out when this is called, not on subscription as in the library, and the
        // answer goes through a PublishSubject, so only subscribers already attached get it.
        val fragment = RequestFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.requestPermissions(arrayOf(*permissions), REQUEST_CODE)
        return fragment.result
    }

    class RequestFragment : Fragment() {
        val result: PublishSubject<Boolean> = PublishSubject.create()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            result.onComplete()
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
