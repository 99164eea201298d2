/*
 * Robolectric tests of the screens reached after a link is parsed: the paged works list with
 * single and batch downloads, the content page picked by type, saving a picture set, copying one
 * picture into the album folder, and a plain web page. They talk to TestServer.server for pages
 * and media, and wait through the local idleUntil, which also runs delayed main-looper messages.
 * Some checks rely on global settings that the tests change and set back themselves: the download
 * folder in DirConfig and the RxJava IO scheduler.
 */
package com.welrivex.analyseTools.main.home.parse

import android.content.Intent
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.App
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.data.bean.MultiListBean
import com.welrivex.analyseTools.main.home.parse.multi.MultiParseActivity
import com.welrivex.analyseTools.main.home.parse.pics.PicsActivity
import com.welrivex.analyseTools.main.home.parse.savepic.SavePicActivity
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.home.web.WebActivity
import com.lanmetor.frame.data.api.BaseModel
import lib.common.core.dir.DirConfig
import lib.common.core.dir.DirType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ParseScreensTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val server = TestServer.server

    /** Runs the main looper, its delayed messages too, until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) = TestServer.idleUntil(20_000, clock = true, condition)

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun lastDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun worksArePagedRefreshedAndDownloadedOneByOneOrAll() {
        TestServer.loginMember(app)
        TestServer.setUpDownloads(app)
        val intent = Intent(app, MultiParseActivity::class.java).putExtra("data", "https://v.example/share/v1")
        // Not yet shown, so the list end does not ask for the next page by itself
        val activity = Robolectric.buildActivity(MultiParseActivity::class.java, intent).create().start().resume().get()
        val rows = activity.mBaseAdapter
        // The first page brings two works and sets paging to "1", the cursor for the next page.
        idleUntil { rows.data.size == 2 }
        assertEquals("1", activity.paging)
        // A refresh starts again from the first page and replaces the list
        val first = rows.data[0]
        activity.onRefresh()
        idleUntil { rows.data[0] !== first }
        // After a refresh, new row objects arrive, but still two of them, and paging is back to
        // "1".
        assertEquals(listOf(2, "1"), listOf(rows.data.size, activity.paging))
        activity.reRequest()
        idleUntil { rows.data.size == 3 }
        // The next page adds one work (2 + 1 = 3), and an empty cursor marks that no page follows.
        assertEquals("", activity.paging)
        // A reply without data adds nothing
        activity.requestSuccess(MultiListBean(), BaseModel.RequestMode.LOAD_MODE, "")
        assertEquals(3, rows.data.size)

        // One row: its download control saves that work
        val list = activity.findViewById<RecyclerView>(R.id.frame_recycleView)
        // The activity was never made visible, so the list is measured and laid out by hand to
        // give its rows view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ll_state).performClick()
        // Status 2 is the state that comes with the completed-download message.
        idleUntil { rows.data[1].status == 2 }
        assertEquals("下载已完成，请在相册中查看!", lastDialog().message())

        // All rows, with the first failing once: retry goes on, and the last (a picture set) ends the batch
        val blocked = File(app.cacheDir, "not-a-folder").apply { writeText("x") }
        DirConfig.setDir(DirType.Multi, File(blocked, "multi").path)
        activity.findViewById<View>(R.id.frame_toolbar_right).performClick()
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { rows.data[0].status == 3 }
        assertEquals("下载失败!", lastDialog().message())
        DirConfig.resetDir(DirType.Multi)
        // After the folder is reset, accepting the failure dialog lets the batch go on.
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { rows.data.all { it.status == 2 } && !activity.progressDialog.isShowing }
        assertEquals("下载已完成，请在相册中查看!", lastDialog().message())
        val saved = File(DirConfig.getDir(DirType.Multi)).list()!!
        // Two videos plus the picture set's three pictures: 3 .jpg and 2 .mp4 files.
        assertEquals(listOf(3, 2), listOf(saved.count { it.endsWith(".jpg") }, saved.count { it.endsWith(".mp4") }))

        // A picture set's own control saves its pictures
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ll_state).performClick()
        // Saving the picture set again adds its three pictures, 3 + 3 = 6.
        idleUntil { File(DirConfig.getDir(DirType.Multi)).list()!!.count { it.endsWith(".jpg") } == 6 }
    }

    @Test
    fun aContentPageOpensByType() {
        val intent = Intent(app, RichWebActivity::class.java).putExtra("type", 3).putExtra("title", "")
        val activity = Robolectric.buildActivity(RichWebActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.v_webview))
        idleUntil { web.lastLoadData != null }
        assertTrue(web.lastLoadData.data.contains("如何保存无水印作品"))
        // The title extra is empty, yet the toolbar shows the title that goes with type 3.
        assertEquals("学习如何去水印", activity.findViewById<TextView>(R.id.frame_toolbar_title).text)
    }

    @Test
    fun aPictureSetIsSavedToTheAlbum() {
        // Three pictures, one of them a PNG, all served by TestServer.
        val pics = arrayOf("p1_1.jpg", "p1_2.png", "p1_3.jpg").map { server.url() + "/media/" + it }.toTypedArray()
        val activity = Robolectric.buildActivity(PicsActivity::class.java, Intent(app, PicsActivity::class.java).putExtra("pics", pics)).setup().get()
        assertEquals(3, activity.mBaseAdapter.data.size)
        activity.findViewById<View>(R.id.frame_toolbar_right).performClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message() == "下载完成，请在相册中查看!" }
        // Each picture is inserted once into the external images table, so three statements are
        // recorded.
        @Suppress("DEPRECATION")
        assertEquals(3, shadowOf(app.contentResolver).statements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun aPictureIsCopiedIntoTheAlbumFolderMadeForIt() {
        val picture = File(app.cacheDir, "cropped.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val intent = Intent(app, SavePicActivity::class.java).putExtra("path", picture.path)
        val activity = Robolectric.buildActivity(SavePicActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.frame_toolbar_right).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("保存成功，请在相册中查看！", lastDialog().message())
        // The copy is the only file in VideoEditor and has the same three bytes.
        val saved = File(Environment.getExternalStorageDirectory(), "VideoEditor").listFiles()!!.single()
        assertEquals(listOf<Byte>(1, 2, 3), saved.readBytes().toList())
        // A picture that is gone is not reported saved
        picture.delete()
        val dialog = lastDialog()
        // With IO work run at once, the save of the deleted picture ends within the click; the
        // hook is reset at once so later code schedules as usual.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        activity.findViewById<View>(R.id.frame_toolbar_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        RxJavaHooks.reset()
        // No new dialog appeared, so the missing picture was not reported as saved.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aWebPageLoadsItsAddress() {
        val url = server.url() + "/page/4"
        val intent = Intent(app, WebActivity::class.java).putExtra("url", url).putExtra("title", "使用秘籍")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The WebView is the first child of the first child of v_web_root.
        val root = activity.findViewById<ViewGroup>(R.id.v_web_root).getChildAt(0) as ViewGroup
        assertEquals(url, shadowOf(root.getChildAt(0) as WebView).lastLoadedUrl)
    }
}
