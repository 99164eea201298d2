package com.welrivex.analyseTools.video

import com.welrivex.analyseTools.TestServer
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import org.junit.Assert.assertEquals
import java.io.File
import java.nio.file.Files

/** Real media made with ffmpeg for the tool tests, and ffprobe to read results. */
object Media {
    /**
     * One directory for the whole run; every file the tests make or write lands here.
     */
    val dir: File = Files.createTempDirectory("tools").toFile()

    /** 2 s, 160x120, with a sine tone. */
    val video: String by lazy {
        // -t 2 bounds the clip, since the lavfi sine source never ends by itself.
        make("x.mp4", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine", "-t", "2", "-shortest")
    }
    val picture: String by lazy { make("p.jpg", "-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1") }

    private fun make(name: String, vararg args: String): String {
        val out = File(dir, name).path
        // inheritIO puts ffmpeg's errors in the test log, and a nonzero exit fails the test that
        // first reads the lazy value.
        assertEquals(0, ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args + out).inheritIO().start().waitFor())
        return out
    }

    fun out(name: String) = File(dir, name).path

    /** One ffprobe entry list, e.g. "format=duration", values one per line. */
    fun probe(file: String, entries: String): List<String> =
        ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file)
            .start().inputStream.bufferedReader().readLines().filter { it.isNotBlank() }

    /** Runs a job to its end on the main looper; the result is "ok" or the failure message. */
    fun job(job: (FFcommandExecuteResponseHandler) -> Unit): String {
        var result: String? = null
        var finished = false
        job(object : FFcommandExecuteResponseHandler {
            override fun onSuccess(message: String?) { result = "ok" }
            override fun onFailure(message: String?) { result = message }
            override fun onProgress(message: String?) {}
            override fun onStart() {}
            override fun onFinish() { finished = true }
        })
        TestServer.idleUntil(60_000) { finished }
        // Throws when neither onSuccess nor onFailure set a result, as with a null failure
        // message.
        return result!!
    }
}
