package com.welrivex.analyseTools

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object FileUtils {
    /**
     * 将 URI 转换为 FFmpeg 可用的真实路径
     */
    fun getRealFilePath(context: Context, uri: Uri): String? {
        // The timestamp name gives each call a new file; copies are never deleted here.
        val fileName = "ffmpeg_input_${System.currentTimeMillis()}.mp4"
        // Falls back to internal cache when external storage is unavailable.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        val destFile = File(cacheDir, fileName)

        return try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: return null
            // Only reached once the copy is written; a null stream returns null above.
            destFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Hex MD5 of the file's bytes; empty when it cannot be read. */
    fun md5(path: String?): String = com.blankj.utilcode.util.FileUtils.getFileMD5ToString(path)

    /** Copies src over dest; false when it fails. */
    fun copyFile(src: File, dest: File): Boolean = com.blankj.utilcode.util.FileUtils.copy(src, dest)

    /** Lets the user open the folder with a file manager (through the app's file provider). */
    fun openFolder(context: Context, path: String?) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path.orEmpty()))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "resource/folder")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "打开文件夹"))
    }
}
