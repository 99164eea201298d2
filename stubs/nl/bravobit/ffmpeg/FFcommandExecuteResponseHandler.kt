// Stand-in for the FFmpeg wrapper nl.bravobit:android-ffmpeg (not served): the callbacks of one
// ffmpeg run.
package nl.bravobit.ffmpeg

interface FFcommandExecuteResponseHandler {
    /** ffmpeg exited with 0; message is its output. */
    fun onSuccess(message: String?)

    /** One line of ffmpeg's output. */
    fun onProgress(message: String?)

    /** ffmpeg could not run or exited with an error; message is its output. */
    fun onFailure(message: String?)

    fun onStart()

    /** After onSuccess or onFailure. */
    fun onFinish()
}
