package com.welrivex.analyseTools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.OutputStream

// Shared helpers of the Compose screens: clipboard, link extraction, downloads into the album.

/** The clipboard's first item as text, or "" when it is empty. */
fun handlePaste(context: Context): String {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip ?: return ""
    // A clip can hold no items, so an empty clip returns "" just as a missing one does.
    if (clip.itemCount == 0) return ""
    // coerceToText also turns non-text items into text.
    return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
}

private val URL_IN_TEXT = Regex("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+")

/** The first http(s) link in a pasted share text, or "" when there is none. */
fun extractUrlFromText(text: String): String = URL_IN_TEXT.find(text)?.value ?: ""

/** Copies text under label; a null or empty text copies nothing. */
fun copyToClipboard(context: Context, text: String?, label: String, onSuccess: (String) -> Unit) {
    if (text.isNullOrEmpty()) return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    onSuccess("${label}已复制")
}

/**
 * Downloads playUrl into the album (Movies for a video, Pictures otherwise). Progress (0..1) and
 * the closing message ("保存成功" or "保存失败") are reported on the main thread.
 */
fun downloadWithProgress(
    context: Context,
    playUrl: String,
    isVideo: Boolean,
    setDownloadValue: (Float) -> Unit,
    setShowToast: (String) -> Unit
) {
    // This is a fresh scope tied to no screen, so leaving the screen cancels neither the download
    // nor its callbacks.
    CoroutineScope(Dispatchers.IO).launch {
        val saved = try {
            NetworkConfig.client.newCall(Request.Builder().url(playUrl).build()).execute().use { res ->
                val body = res.body
                // Returning false from use still closes the response.
                if (!res.isSuccessful || body == null) return@use false
                val total = body.contentLength()
                // The query is cut off before the .png check, so "a.png?x=1" saves as png, and any
                // other picture saves as jpg.
                val ext = if (isVideo) "mp4" else if (playUrl.substringBefore('?').endsWith(".png")) "png" else "jpg"
                saveToAlbum(context, "${System.currentTimeMillis()}.$ext", isVideo) { out ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var shown = -1
                    body.byteStream().use { input ->
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            // When the length is unknown (-1), percent stays 0. Otherwise 50 of
                            // 200 bytes gives 25, shown as 0.25.
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            // Only a change of whole percent posts to the main thread, which makes
                            // at most about 101 posts per file.
                            if (percent != shown) {
                                shown = percent
                                launch(Dispatchers.Main) { setDownloadValue(percent / 100f) }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, whether from the network or from storage, ends in the failure
            // message.
            false
        }
        withContext(Dispatchers.Main) { setShowToast(if (saved) "保存成功" else "保存失败") }
    }
}

/** Writes one file into the album through MediaStore (Android 10+) or the public folder. */
fun saveToAlbum(context: Context, name: String, isVideo: Boolean, write: (OutputStream) -> Unit): Boolean {
    val dir = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
    // The MIME type follows the same .png rule as the name that downloadWithProgress builds.
    val mime = if (isVideo) "video/mp4" else if (name.endsWith(".png")) "image/png" else "image/jpeg"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            // RELATIVE_PATH needs Android 10, which is why older versions take the file path
            // branch below.
            put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null insert or a null stream means nothing was written, and the caller sees false.
        val uri = context.contentResolver.insert(collection, values) ?: return false
        context.contentResolver.openOutputStream(uri)?.use(write) ?: return false
    } else {
        val file = File(Environment.getExternalStoragePublicDirectory(dir).apply { mkdirs() }, name)
        file.outputStream().use(write)
        // The scan makes a file written by path show up in the gallery.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mime), null)
    }
    return true
}
