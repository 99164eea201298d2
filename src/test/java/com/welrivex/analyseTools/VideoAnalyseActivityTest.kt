package com.welrivex.analyseTools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoAnalyseActivityTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: VideoAnalyseActivity

    @Before
    fun freshDispatcher() = freshComposeDispatcher()

    @After
    fun logout() {
        // Clears the global user, so a login saved by one test does not carry into the next.
        AppState.globalUserData = null
    }

    private fun start(loggedIn: Boolean = true) {
        // The login is saved before the activity is built, so the screen sees a user at start.
        // Without it the screen redirects, as the last test shows.
        if (loggedIn) DataManager.saveLogin(app, UserData(uid = "10001", userName = "u", token = "t"))
        activity = Robolectric.buildActivity(VideoAnalyseActivity::class.java).setup().get()
        idle()
    }

    /**
     * idleFor moves the looper clock on by 20 ms, so delayed messages that fall due in that window
     * run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The Compose roots of the activity and of every dialog it shows. */
    private fun nodes(): List<SemanticsNode> {
        // Dialogs are windows of their own, so their decor views are searched next to the
        // activity's. Only dialogs that are still showing count.
        val views = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        // Passing true reads the merged tree, so a button's label sits on the same node that
        // carries its click action.
        return views.flatMap { roots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Depth-first search that stops at each Compose root; plain views without children add
     * nothing.
     */
    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node with no Text property gives an empty list, so it matches no label.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun click(label: String) {
        // first throws when no clickable node carries the label, which fails the test at this
        // step. When several match, the activity's nodes come before the dialogs'.
        nodes().first { label in it.texts() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            // A substring match: the wanted text only has to appear inside some shown text.
            if (texts().any { text in it }) return
            Thread.sleep(20)
        }
        // The message lists every shown text, so a failure shows what the screen said instead.
        throw AssertionError("\"$text\" not shown; texts: ${texts()}")
    }

    private fun paste(link: String) {
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("", link))
        // The clip is set first, so the paste button finds the link on the clipboard.
        click("粘贴")
    }

    @Test
    fun pastedLinkShowsPreviewAndMainVideoIsSavedToAlbum() {
        start()
        // The URL sits between other words; the screen is expected to pick it out of the pasted
        // text.
        paste("看看这个作品 https://v.example.com/share/v1/ 复制打开")
        click("立即开始解析")
        waitFor("示例视频一：彩条测试画面")
        assertTrue(texts().containsAll(listOf("主视频", "解析成功")))

        // The test's first MediaStore insert gets id 1; its bytes land in this stream.
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver)
            .registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), saved)
        click("编辑画面") // the tab's first action saves the main video
        waitFor("视频保存成功")
        // An MP4 file: its first box is "ftyp"
        assertEquals("ftyp", String(saved.toByteArray().copyOfRange(4, 8)))
    }

    @Test
    fun savingWithoutAnAddressClosesTheModalAndAFailedSaveSaysSo() {
        // Plain state holders stand in for the screen's Compose state, so the save functions run
        // with no UI.
        val modal = mutableStateOf(false)
        val toast = mutableStateOf("")
        // Every argument but one is null, so neither save below has an address to fetch.
        val data = AnalyseData(null, null, null, 1, null, null, null, null)
        runBlocking {
            saveCover(data, mutableStateOf(""), modal, app, mutableStateOf(0f), toast)
            assertFalse(modal.value)
            saveMainVideo(data, mutableStateOf(""), modal, app, mutableStateOf(0f), toast)
            assertFalse(modal.value)
            saveCover(data.copy(cover = server.url() + "/missing.jpg"), mutableStateOf(""), modal, app, mutableStateOf(0f), toast)
        }
        TestServer.idleUntil { toast.value.isNotEmpty() }
        assertEquals("保存失败", toast.value)
    }

    @Test
    fun pictureSetOpensOnItsImagesAndSavesTheSelectedOnes() {
        start()
        paste("https://v.example.com/share/p1")
        click("立即开始解析")
        waitFor("示例图集：三张图片")
        assertFalse("主视频" in texts()) // a picture set has no main video tab

        // Three streams for ids 1 to 3, one for each image insert, since each new insert in a test
        // takes the next id.
        val saved = (1L..3L).map { id ->
            ByteArrayOutputStream().also {
                shadowOf(app.contentResolver)
                    .registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), it)
            }
        }
        // The count in the label shows that all three images start selected.
        click("保存选中内容 (3)")
        waitFor("成功保存 3 项内容")
        // Each stream received bytes, so every selected image was written.
        assertTrue(saved.all { it.size() > 0 })
    }

    @Test
    fun emptyInputAndUnknownLinkShowTheirMessages() {
        start()
        click("立即开始解析")
        // Parsing with an empty field brings up this message, which must be dismissed before the
        // next paste.
        waitFor("请输入或粘贴作品链接")
        click("我知道了")

        paste("https://v.example.com/other/9")
        click("立即开始解析")
        waitFor("解析失败，请检查链接是否正确")
        // The failure dialog's title must show as well.
        assertTrue("解析提示" in texts())
    }

    @Test
    fun withoutLoginThePersonalTabOpensAndScreenCloses() {
        start(loggedIn = false)
        // The redirect happens during setup, so its intent is already queued when read.
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.welrivex.analyseTools.main.MainActivity", next.component!!.className)
        assertEquals("personal", next.getStringExtra("target_tab"))
        assertTrue(activity.isFinishing)
    }
}
