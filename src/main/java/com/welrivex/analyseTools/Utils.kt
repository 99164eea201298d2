package com.welrivex.analyseTools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

// 读取剪贴板文本，没有内容时返回空串
fun handlePaste(context: Context): String {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return clipboard.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString() ?: ""
}

// 从分享文案中取出第一个链接，没有时返回空串
fun extractUrlFromText(text: String): String {
    return Regex("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+").find(text)?.value ?: ""
}

fun copyToClipboard(context: Context, text: String?, label: String, onSuccess: (String) -> Unit) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    onSuccess("${label}已复制")
}

/**
 * Downloads the url and saves it into the album through MediaStore (videos under Movies, pictures
 * under Pictures). Progress (0..1) and the closing message go to the main thread; the message
 * contains "成功" only when the file was saved.
 */
fun downloadWithProgress(
    context: Context,
    playUrl: String,
    isVideo: Boolean,
    setDownloadValue: (Float) -> Unit,
    setShowToast: (String) -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        val msg = try {
            NetworkConfig.client.newCall(Request.Builder().url(playUrl).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code}")
                val mime = if (isVideo) "video/mp4" else body.contentType()?.let { "${it.type}/${it.subtype}" } ?: "image/jpeg"
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "analyse_${System.currentTimeMillis()}")
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
                    }
                }
                val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val uri = context.contentResolver.insert(collection, values) ?: throw IllegalStateException("MediaStore insert failed")
                val total = body.contentLength()
                context.contentResolver.openOutputStream(uri)!!.use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        if (total > 0) withContext(Dispatchers.Main) { setDownloadValue(done.toFloat() / total) }
                    }
                }
                withContext(Dispatchers.Main) { setDownloadValue(1f) }
                "保存成功"
            }
        } catch (e: Exception) {
            "保存失败: ${e.message}"
        }
        withContext(Dispatchers.Main) { setShowToast(msg) }
    }
}
