/*
 * Runs VideoCropper's ffmpeg jobs on Media's generated 2 s, 160x120 video and one-frame picture.
 * Media.job runs a job to its end and returns "ok" or the failure message, and the outputs are
 * then checked with ffprobe or ImageIO.
 */
package com.welrivex.analyseTools.video

import com.welrivex.analyseTools.video.Media.out
import com.welrivex.analyseTools.video.Media.picture
import com.welrivex.analyseTools.video.Media.probe
import com.welrivex.analyseTools.video.Media.job
import com.welrivex.analyseTools.video.Media.video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class VideoCropperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun clipKeepsTheTimeBetweenStartAndEnd() {
        val output = VideoCropper.outputPath()
        assertEquals("ok", job { VideoCropper.clip(app, video, 500, 1500, output, it) })
        // Clipping 500 to 1500 ms should leave 1.0 s; 0.15 s of slack covers frame boundaries at
        // 10 frames a second.
        assertEquals(1.0, probe(output, "format=duration")[0].toDouble(), 0.15)
    }

    @Test
    fun cropKeepsTheRectangle() {
        val output = out("crop.mp4")
        assertEquals("ok", job { VideoCropper.cropVideo(app, 10, 20, 80, 60, video, output, it) })
        // The last two numbers set the output size: 80x60.
        assertEquals(listOf("80", "60"), probe(output, "stream=width,height"))
    }

    @Test
    fun clearWatermarkChangesOnlyTheRectangleOfAPictureOrVideo() {
        val pic = out("clear.jpg")
        assertEquals("ok", job { VideoCropper.clearWatermark(app, 40, 30, 50, 40, picture, pic, it) })
        val before = ImageIO.read(File(picture))
        val after = ImageIO.read(File(pic))
        // Mean absolute difference per pixel summed over the blue, green and red bytes (shifts 0,
        // 8 and 16) within a rectangle.
        fun diff(x0: Int, y0: Int, x1: Int, y1: Int): Double {
            var sum = 0L
            for (x in x0 until x1) for (y in y0 until y1) {
                val a = before.getRGB(x, y)
                val b = after.getRGB(x, y)
                sum += (0..16 step 8).sumOf { abs((a shr it and 255) - (b shr it and 255)) }
            }
            return sum.toDouble() / ((x1 - x0) * (y1 - y0))
        }
        // The sample keeps 5 pixels inside the 50x40 rectangle at (40, 30); inside it the change
        // must be more than five times the JPEG re-encoding noise in the untouched lower-right
        // corner.
        assertTrue(diff(45, 35, 85, 65) > 5 * diff(100, 80, 160, 120))

        val clip = out("clear.mp4")
        assertEquals("ok", job { VideoCropper.clearWatermark(app, 40, 30, 50, 40, video, clip, it) })
        // Only the first two values are the video stream's; the audio stream adds lines of its
        // own.
        assertEquals(listOf("160", "120"), probe(clip, "stream=width,height").take(2))
    }

    @Test
    fun extractAudioWritesOnlyTheSoundTrack() {
        val output = out("music.aac")
        assertEquals("ok", job { VideoCropper.extractAudio(app, video, output, it) })
        assertEquals(listOf("audio"), probe(output, "stream=codec_type"))
    }

    @Test
    fun anFfmpegErrorReachesOnFailureWithItsOutput() {
        // delogo needs a pixel of frame around the rectangle
        val message = job { VideoCropper.clearWatermark(app, 0, 0, 50, 40, picture, out("bad.jpg"), it) }
        assertTrue(message, message.contains("outside of the frame"))
    }
}
