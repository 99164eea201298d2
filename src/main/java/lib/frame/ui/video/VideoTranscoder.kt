package lib.frame.ui.video

import android.util.Log
import com.blankj.utilcode.util.Utils
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import nl.bravobit.ffmpeg.FFmpeg
import java.io.File

/**
 * Re-encodes a video into a new file that plays the same but has other bytes (and so another
 * MD5).
 */
object VideoTranscoder {
    /** Writes input to outPath with comment as its metadata; onDone runs on the main thread once the file is written. */
    fun transcode(input: File, outPath: String, comment: String, onDone: () -> Unit) {
        // -y overwrites an existing outPath instead of stopping to ask; the new comment metadata
        // is what makes the bytes differ.
        val cmd = arrayOf("-y", "-i", input.path, "-metadata", "comment=$comment", outPath)
        FFmpeg.getInstance(Utils.getApp()).execute(cmd, object : FFcommandExecuteResponseHandler {
            // onDone runs only on success.
            override fun onSuccess(message: String?) = onDone()
            override fun onProgress(message: String?) {}
            // A failure is only logged: onDone never runs, so the caller hears nothing.
            override fun onFailure(message: String?) {
                Log.e("VideoTranscoder", "transcode failed: $message")
            }
            override fun onStart() {}
            // onFinish comes after either outcome; there is nothing left to do here.
            override fun onFinish() {}
        })
    }
}
