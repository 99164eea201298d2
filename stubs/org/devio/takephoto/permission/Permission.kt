// Stand-in for the TakePhoto library (org.devio.takephoto, not served): the permission check
// before a pick, and resuming the pick once the permission is granted.
package org.devio.takephoto.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import java.lang.reflect.Method

interface InvokeListener {
    fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType
}

object PermissionManager {
    enum class TPermissionType { GRANTED, DENIED, WAIT }

    private const val REQUEST_CODE = 2000
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun checkPermission(contextWrap: TContextWrap, method: Method): TPermissionType {
        val activity = contextWrap.activity
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return TPermissionType.GRANTED
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
        return TPermissionType.WAIT
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): TPermissionType {
        if (requestCode != REQUEST_CODE) return TPermissionType.WAIT
        return if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            TPermissionType.GRANTED else TPermissionType.DENIED
    }

    fun handlePermissionsResult(activity: Activity, type: TPermissionType, invokeParam: InvokeParam, listener: TakePhoto.TakeResultListener) {
        when (type) {
            TPermissionType.GRANTED -> invokeParam.method.invoke(invokeParam.proxy, *(invokeParam.args ?: arrayOf()))
            TPermissionType.DENIED -> listener.takeFail(TResult(TImage("")), "permission denied")
            TPermissionType.WAIT -> {}
        }
    }
}
