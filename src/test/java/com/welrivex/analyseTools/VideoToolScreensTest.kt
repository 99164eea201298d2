/*
 * Runs the local video tools (crop, erase-a-region edit and music removal) through ScreenRule on
 * Robolectric, using clips made by makeVideo. Each test checks probe's readings of the exported
 * file. It also covers a broken input and checks that formatFfmpegTime keeps its decimal point in
 * another locale. Robolectric's shadow MediaMetadataRetriever only returns metadata that was
 * registered, so describe registers the duration and the 160 by 120 size that a screen will read
 * for a clip. Gestures go in as MotionEvents, and each step waits on shown text or the latest
 * toast.
 */
package com.welrivex.analyseTools

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.file.Files
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class VideoToolScreensTest {
    @get:Rule
    val screens = ScreenRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test writes its clips into a
     * directory of its own.
     */
    private val dir = Files.createTempDirectory("tools").toFile()

    /** What the device's retriever would read from the clip. */
    private fun describe(file: File, durationMs: Int) {
        // The shadow looks metadata up by data source, so the key is built from the file's Uri.
        val source = DataSource.toDataSource(app, Uri.fromFile(file))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
    }

    @Test
    fun cropExportsTheTrimmedRangeAndSavesIt() {
        val album = AlbumProvider.install()
        // A 4-second clip described as 4000 ms, so the trim bar starts at the full 4s.
        val clip = makeVideo(File(dir, "in.mp4"), 4).also { describe(it, 4000) }
        val a = screens.start(VideoCropActivity::class.java)
        a.node("选择视频").click()
        a.pick(clip)
        a.waitUntil("the trim bar") { a.texts().contains("当前选择时长: 4s") }

        // Drag the end handle 40% of the strip to the left: the range becomes 0 to 2.4 s.
        val (start, end) = a.nodes().filter { it.text() == "||" }.map { it.boundsInRoot.center }
        // The touch slop is taken off the move, so the drag still covers 40% after the distance
        // needed before it counts as a drag. The range goes from 4 s to 4 × 0.6 = 2.4 s.
        val slop = ViewConfiguration.get(a).scaledTouchSlop
        a.touch(MotionEvent.ACTION_DOWN, end.x, end.y)
        a.touch(MotionEvent.ACTION_MOVE, end.x - 0.4f * (end.x - start.x) - slop, end.y)
        a.touch(MotionEvent.ACTION_UP, end.x - 0.4f * (end.x - start.x) - slop, end.y)
        // 2.4 s shows as "2s" in the label.
        a.waitUntil("the new range") { a.texts().contains("当前选择时长: 2s") }

        a.node("导出").click()
        a.waitUntil("the export") { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        // single fails if the export left no crop_ file or more than one.
        val out = a.externalCacheDir!!.listFiles { f -> f.name.startsWith("crop_") }!!.single()
        // Within 0.15 s of the 2.4 s the drag selected.
        assertEquals(2.4, probe(out, "format=duration").toDouble(), 0.15)
        // The album copy has the same length as the exported file.
        assertEquals(out.length(), album.file(0).length())
    }

    @Test
    fun editExportsWithOneRectangleErased() {
        val clip = makeVideo(File(dir, "in.mp4"), 2).also { describe(it, 2000) }
        val a = screens.start(VideoEditActivity::class.java)
        a.node("选择视频").click()
        a.pick(clip)

        // Draw one rectangle around the middle of the drawing layer, up and to the left.
        val root = a.composeRoot().view
        // The centre of the Compose root view, in its own pixels.
        val (x, y) = root.width / 2f to root.height / 2f
        // Down at centre +40, four moves of 20 px up and left, and up at centre −40: an 80 by 80
        // px rectangle drawn from its lower-right corner.
        a.touch(MotionEvent.ACTION_DOWN, x + 40, y + 40)
        for (i in 1..4) a.touch(MotionEvent.ACTION_MOVE, x + 40 - 20 * i, y + 40 - 20 * i)
        a.touch(MotionEvent.ACTION_UP, x - 40, y - 40)

        a.node("导出").click()
        a.waitUntil("the export") { ShadowToast.getTextOfLatestToast()?.startsWith("处理成功") == true }
        val out = File(ShadowToast.getTextOfLatestToast().removePrefix("处理成功: "))
        // probe prints width and height one per line; the erase keeps the clip's 160 by 120 size.
        assertEquals("160\n120", probe(out, "stream=width,height"))
        // The erased region is the drawn one, not a 10-pixel minimum at its starting corner.
        val log = ShadowLog.getLogsForTag("FFmpeg").first { "delogo" in it.msg }.msg
        // Reads the erased width and height from the first FFmpeg log line that mentions delogo.
        // The !! fails the test if the line has no such pair.
        val (w, h) = Regex("w=(\\d+):h=(\\d+)").find(log)!!.destructured
        assertTrue(log, w.toInt() > 10 && h.toInt() > 10)
    }

    @Test
    fun removeMusicLeavesNoSoundTrack() {
        val clip = makeVideo(File(dir, "in.mp4"), 2)
        val a = screens.start(RemoveMusicActivity::class.java)
        a.node("选择视频").click()
        a.pick(clip)
        a.node("去除音乐").click()
        // Either outcome ends the wait, and the next line then needs the success text.
        a.waitUntil("the result") { a.texts().any { it.startsWith("处理") } }

        val out = File(a.texts().first { it.startsWith("处理成功: ") }.removePrefix("处理成功: "))
        // Only a video stream is left, with no audio stream.
        assertEquals("video", probe(out, "stream=codec_type"))
    }

    @Test
    fun ffmpegFailureIsReportedOnScreen() {
        // A text file with a video name. It is not described, so no metadata is registered for it.
        val notVideo = File(dir, "broken.mp4").apply { writeText("not a video") }
        val a = screens.start(VideoCropActivity::class.java)
        a.node("选择视频").click()
        a.pick(notVideo)
        a.node("导出").click()
        a.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "导出失败" }
        // No crop_ file may remain. listFiles gives null when the directory is missing, which
        // isNullOrEmpty also accepts.
        assertTrue(a.externalCacheDir!!.listFiles { f -> f.name.startsWith("crop_") }.isNullOrEmpty())
    }

    @Test
    fun ffmpegTimesKeepTheDecimalPointInAnyLocale() {
        val saved = Locale.getDefault()
        // The German locale writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY)
        try {
            // 3723450 ms is 3723.45 s, or 1 h 2 min 3.45 s, hence "01:02:03.45".
            assertEquals("01:02:03.45", formatFfmpegTime(3723450))
        } finally {
            // The default locale is restored even when the assertion fails, so later tests run in
            // the usual locale.
            Locale.setDefault(saved)
        }
    }
}
