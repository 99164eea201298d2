// Stand-in for the TakePhoto library (org.devio.takephoto, not served): picks a picture from the
// gallery and hands its path to a TakeResultListener. Only the members the app calls.
package org.devio.takephoto.app

import android.content.Intent
import android.os.Bundle
import org.devio.takephoto.model.TResult

interface TakePhoto {
    fun onPickFromGallery()
    fun onCreate(savedInstanceState: Bundle?)
    fun onSaveInstanceState(outState: Bundle)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    interface TakeResultListener {
        fun takeSuccess(result: TResult)
        fun takeFail(result: TResult, msg: String)
        fun takeCancel()
    }
}
