package com.app.common.helper

import android.content.Context
import android.os.Environment
import lib.common.core.dir.DirConfig
import lib.common.core.dir.DirType
import java.io.File

/**
 * Makes the app's save folders once storage may be written: both download folders and the
 * music folder.
 */
class StorageHelper private constructor() {
    companion object {
        val instance by lazy { StorageHelper() }
    }

    /**
     * Existing folders are kept; mkdirs only returns false when a folder cannot be made.
     */
    fun initStorage(context: Context) {
        File(DirConfig.getDir(DirType.Single)).mkdirs()
        File(DirConfig.getDir(DirType.Multi)).mkdirs()
        File(Environment.getExternalStorageDirectory(), "musicSave").mkdirs()
    }
}
