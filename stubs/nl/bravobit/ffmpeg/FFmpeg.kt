// Stand-in for the FFmpeg wrapper nl.bravobit:android-ffmpeg (not served): runs the system's
// ffmpeg binary (Debian's /usr/bin/ffmpeg) with the given arguments on a worker thread and
// reports to the handler on the main thread.
package nl.bravobit.ffmpeg

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException

class FFmpeg private constructor() {
    companion object {
        private val instance = FFmpeg()

        @JvmStatic
        fun getInstance(context: Context): FFmpeg = instance
    }

    /**
     * Adds -nostdin and returns nothing; bravobit's execute returns an FFtask.
     */
    fun execute(cmd: Array<String>, handler: FFcommandExecuteResponseHandler) {
        val main = Handler(Looper.getMainLooper())
        main.post { handler.onStart() }
        Thread {
            val output = StringBuilder()
            val ok = try {
                val process = ProcessBuilder(listOf("ffmpeg", "-nostdin") + cmd).redirectErrorStream(true).start()
                process.inputStream.bufferedReader().forEachLine { line ->
                    output.appendLine(line)
                    main.post { handler.onProgress(line) }
                }
                process.waitFor() == 0
            } catch (e: IOException) {
                output.append(e.message)
                false
            }
            main.post {
                if (ok) handler.onSuccess(output.toString()) else handler.onFailure(output.toString())
                handler.onFinish()
            }
        }.start()
    }
}
