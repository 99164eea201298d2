/*
 * Robolectric tests that drive the tool screens (video picker, MD5 changer, crop, clip, watermark
 * clearing, music extraction and the media controller) by building each activity, clicking its
 * views and reading the dialogs, results and texts it leaves behind. Work that finishes later is
 * awaited with TestServer.idleUntil, polling a condition while the main looper runs.
 * FakeMediaStore is registered under the "media" authority, and its companion flag is shared
 * state: selectVideo writes it before registering, so the flag and the provider are in place
 * before the screen is set up. Media.video is a real 2 s, 160x120 file made with ffmpeg on first
 * use, so the ffmpeg-backed screens work on true input.
 */
package com.welrivex.analyseTools.main.home

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.analyse.app.utils.VideoInfoUtils
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity
import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity
import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity
import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity
import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity
import com.welrivex.analyseTools.video.Media
import com.welrivex.analyseTools.widget.MyMediaController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    // Points the screens' requests at the stand-in before a screen builds its ApiServer
    init { TestServer.server }

    /** MediaStore with one video, or refusing to be read. */
    class FakeMediaStore : ContentProvider() {
        /**
         * Every query ignores its arguments and yields the same single row: the real test video's
         * path under _data and a 2000 ms duration; with fail set it throws SecurityException
         * instead, so the screen must cope with a read that never returns rows.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (fail) throw SecurityException("no permission")
            else MatrixCursor(arrayOf("_data", "duration")).apply { addRow(arrayOf(Media.video, 2000L)) }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * Inserts give back no Uri, which is how the album refuses the finished videos in
         * videoToolsShowTheFailureWhenFfmpegOrTheAlbumFails.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        /**
         * Kept in the companion, so one value is shared by every instance and survives from test
         * to test; each registration sees whatever value was last written.
         */
        companion object { var fail = false }
    }

    /**
     * The flag is set and the provider registered before setup, so anything the picker reads
     * during or after setup already meets them.
     */
    private fun selectVideo(fail: Boolean, action: Int): SelectVideoActivity {
        FakeMediaStore.fail = fail
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
        val intent = Intent(app, SelectVideoActivity::class.java).putExtra("action", action)
        return Robolectric.buildActivity(SelectVideoActivity::class.java, intent).setup().get()
    }

    @Test
    fun selectVideoListsTheDevicesVideosAndReturnsThePickedOne() {
        // Action 5 is the value the MD5 screen sends when it opens the picker, the case in which
        // the picker returns its choice as a result.
        val activity = selectVideo(fail = false, action = 5)
        TestServer.idleUntil { activity.mBaseAdapter.data.isNotEmpty() }
        // Running the looper 100 ms further lets posted layout work finish, so the first row has a
        // view holder to look up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val item = activity.findViewById<RecyclerView>(R.id.frame_recycleView).findViewHolderForAdapterPosition(0)!!.itemView
        // The row's 2000 ms duration appears as minutes and seconds: 2000 / 1000 = 2 s, giving
        // "00:02".
        assertEquals("00:02", item.findViewById<TextView>(R.id.v_time).text)
        item.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Media.video, shadowOf(activity).resultIntent.getStringExtra("video"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun selectVideoClosesItsLoadingDialogWhenTheVideosCannotBeRead() {
        selectVideo(fail = true, action = 1)
        // The dialog that is latest right after setup is the loading one; the wait below is the
        // whole check, expecting it to be hidden after the failed read.
        val loading = ShadowDialog.getLatestDialog()
        TestServer.idleUntil { !loading.isShowing }
    }

    @Test
    fun md5ScreenShowsTheHashesOfThePickedVideoAndOfItsNewCopy() {
        val activity = Robolectric.buildActivity(ChangeMd5Activity::class.java).setup().get()
        activity.findViewById<View>(R.id.v_add).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(5, pick.intent.getIntExtra("action", 0))
        // Feeds the picked path back as the picker's result, as the picker test shows it would
        // send it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("video", Media.video))
        // Save is offered once the copy is complete
        val save = activity.findViewById<View>(R.id.v_save_file)
        assertNotEquals(View.VISIBLE, save.visibility)
        val after = activity.findViewById<TextView>(R.id.v_video_after_md5)
        // Copying and hashing run in the background, so the after-hash text is awaited with a
        // larger limit of 60_000.
        TestServer.idleUntil(60_000) { after.text.isNotEmpty() }
        assertEquals(View.VISIBLE, save.visibility)
        val md5Before = activity.findViewById<TextView>(R.id.v_video_before_md5).text.removePrefix("修改前MD5：")
        val md5After = after.text.removePrefix("修改后MD5：")
        // An MD5 is 128 bits, written as 32 hex digits, so both texts are 32 characters once their
        // labels are stripped.
        assertEquals(listOf(32, 32), listOf(md5Before.length, md5After.length))
        assertNotEquals(md5Before, md5After)
    }

    @Test
    fun videoToolsShowTheFailureWhenFfmpegOrTheAlbumFails() {
        fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // Builds the tool on the given path, lets prepare fill in state, clicks the toolbar
        // action, waits until a newer dialog replaces the loading one, checks that the loading one
        // is closed and returns the new dialog's text.
        fun <T : Activity> failure(type: Class<T>, video: String, prepare: (T) -> Unit = {}): String {
            val activity = Robolectric.buildActivity(type, Intent(app, type).putExtra("videoPath", video)).setup().get()
            prepare(activity)
            activity.findViewById<View>(R.id.frame_toolbar_right).performClick()
            val loading = ShadowDialog.getLatestDialog()
            TestServer.idleUntil(60_000) { ShadowDialog.getLatestDialog() != loading }
            assertFalse(loading.isShowing)
            return message()
        }
        // Matches Media.video: 160x120 and 2000 ms.
        val info = VideoInfoUtils.VideoInfo(160, 120, 2000)
        // Media.out only names a file in the temp folder, so missing.mp4 does not exist and ffmpeg
        // fails before any saving.
        val message = failure(CropVideoActivity::class.java, Media.out("missing.mp4")) { it.setVideoInfo(info) }
        assertTrue(message, message.startsWith("视频裁剪失败!"))
        val intent = Intent(app, MusicExtractActivity::class.java).putExtra("videoPath", Media.out("missing.mp4"))
        val music = Robolectric.buildActivity(MusicExtractActivity::class.java, intent).setup().get()
        music.findViewById<View>(R.id.v_start).performClick()
        TestServer.idleUntil(60_000) { message() == "提取失败!" }
        // Saving after the failed extraction reports its own failure.
        music.findViewById<View>(R.id.v_save).performClick()
        assertEquals("✖ 保存失败！", message())

        // The album takes no video
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
        val source = DataSource.toDataSource(Media.video)
        // Robolectric's retriever returns metadata only for data sources given it, so the real
        // video is registered with its width, height and duration for the screens that read them.
        mapOf(METADATA_KEY_VIDEO_WIDTH to "160", METADATA_KEY_VIDEO_HEIGHT to "120", METADATA_KEY_DURATION to "2000")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(source, key, value) }
        // With a real video ffmpeg succeeds, and the failure shown is the album's, whose insert
        // gives no Uri.
        assertEquals("保存到相册失败!", failure(CropVideoActivity::class.java, Media.video) { it.setVideoInfo(info) })
        assertEquals("保存到相册失败!", failure(ClipVideoActivity::class.java, Media.video))
        // This screen loads videoInfo by itself; the private field is polled by reflection until
        // it is set, and only then does the toolbar click go ahead.
        assertEquals("保存到相册失败!", failure(ClearWatermarkActivity::class.java, Media.video) { activity ->
            val field = ClearWatermarkActivity::class.java.getDeclaredField("videoInfo").apply { isAccessible = true }
            TestServer.idleUntil { field.get(activity) != null }
        })
    }

    @Test
    fun musicExtractControllerFillsTheFullScreenContainerAndComesBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Taken out of its own floating window and laid out in a page
        val controller = MyMediaController(activity).apply { fullVideoContainer = FrameLayout(activity); (parent as ViewGroup).removeView(this) }
        activity.setContentView(FrameLayout(activity).apply { addView(controller, FrameLayout.LayoutParams(100, 50)) })
        // Running the looper lets the controller attach and lay out before its last child is taken
        // as the expand control.
        shadowOf(Looper.getMainLooper()).idle()
        val expand = controller.getChildAt(controller.childCount - 1)
        expand.performClick()
        // The first click moves the controller into fullVideoContainer and makes it fill both
        // ways.
        assertEquals(controller.fullVideoContainer, controller.parent)
        assertEquals(MATCH_PARENT to MATCH_PARENT, controller.layoutParams.width to controller.layoutParams.height)
        expand.performClick()
        // The second click brings it back with full width and wrapped height, not the 100x50 it
        // was first given.
        assertEquals(MATCH_PARENT to WRAP_CONTENT, controller.layoutParams.width to controller.layoutParams.height)
    }
}
