// Stand-in for the TakePhoto library (org.devio.takephoto, not served): the gallery pick.
package org.devio.takephoto.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult

class TakePhotoImpl private constructor(
    private val contextWrap: TContextWrap,
    private val listener: TakePhoto.TakeResultListener
) : TakePhoto {
    constructor(activity: Activity, listener: TakePhoto.TakeResultListener) : this(TContextWrap.of(activity), listener)
    constructor(fragment: Fragment, listener: TakePhoto.TakeResultListener) : this(TContextWrap.of(fragment), listener)

    companion object {
        const val PICK_FROM_GALLERY = 1005
    }

    override fun onPickFromGallery() {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        contextWrap.fragment?.startActivityForResult(intent, PICK_FROM_GALLERY)
            ?: contextWrap.activity.startActivityForResult(intent, PICK_FROM_GALLERY)
    }

    /**
     * Both are empty here; TakePhotoImpl saves and restores its pick and crop state in them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PICK_FROM_GALLERY) return
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.takeCancel()
            return
        }
        // A content uri is resolved to its file path; any other uri keeps its own path.
        val path = contextWrap.activity.contentResolver
            .query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.path
        if (path == null) listener.takeFail(TResult(TImage("")), "no picture") else listener.takeSuccess(TResult(TImage(path)))
    }
}
