package com.welrivex.analyseTools

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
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
            }
            // If openInputStream returns null, nothing is copied but this path is still returned.
            destFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Copies a file over the target; false when it fails. */
    fun copyFile(src: File, dest: File) = BlankjFileUtils.copy(src, dest) { _, _ -> true }
}
