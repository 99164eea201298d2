package lib.common.core.picker

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.provider.DocumentsContract

/**
 * Picks a folder with the system's document tree picker and gives back its path.
 */
object FilePicker {
    const val REQUEST_CODE = 0x5D

    fun openPicker(activity: Activity, startDir: String) {
        activity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_CODE)
    }

    /** The picked folder's path, or null when the result is not the picker's or was cancelled. */
    fun getPickedPaths(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): List<String>? {
        val uri = data?.data
        // Results of other requests give null, so a caller can test each of its handlers in turn.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || uri == null) return null
        // A tree id reads "primary:Some/Folder" for the device's own storage.
        val id = DocumentsContract.getTreeDocumentId(uri)
        val path = id.substringAfter(':')
        val root = if (id.startsWith("primary:")) Environment.getExternalStorageDirectory().path
        else "/storage/" + id.substringBefore(':')
        // Picking the volume root leaves path empty, which gives the root without a trailing
        // slash; the list always holds one path.
        return listOf(if (path.isEmpty()) root else "$root/$path")
    }
}
