/*
 * Runs the batch-analyse screen end to end under Robolectric. It pastes share text, loads a
 * creator's works from the test server, ticks some, and saves them to an AlbumProvider that
 * records MediaStore inserts as files. The Compose tree is driven through the ScreenRule helpers,
 * and a refused link covers the error path.
 */
package com.welrivex.analyseTools

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class BatchAnalyseActivityTest {
    @get:Rule
    val screens = ScreenRule()
    private val server = TestServer.server

    @After
    fun logout() {
        AppState.globalUserData = null
    }

    @Test
    fun listsBothPagesAndSavesTheTickedWorksToTheAlbum() {
        val album = AlbumProvider.install()
        AppState.globalUserData = null
        DataManager.saveLogin(RuntimeEnvironment.getApplication(), UserData(uid = "10001", token = "t"))
        val a = screens.start(BatchAnalyseActivity::class.java)

        a.enterText("复制打开 https://v.example/share/v1 看作者的作品")
        a.idle()
        a.node("获取作品列表").click()
        // The first page holds two works; the footer then loads the second with the picture set.
        a.waitUntil("both pages") { a.texts().any { it.contains("示例图集") } }
        assertEquals(3, a.texts().count { it.startsWith("示例") })

        // Tick the first video and the picture set by the checkbox in their rows.
        for (desc in listOf("示例视频一", "示例图集")) {
            // Each checkbox is the toggleable node whose vertical centre is closest to its row's
            // text.
            val row = a.node(desc).boundsInRoot.center.y
            a.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
                .minBy { abs(it.boundsInRoot.center.y - row) }.click()
            a.idle()
        }
        a.node("下载勾选(2)").click()
        a.waitUntil("the batch download") { a.texts().contains("下载完成") }

        // Two ticked works give four inserts, the video first and then three files from the
        // picture set.
        assertEquals(4, album.names.size)
        assertTrue(album.names[0].endsWith(".mp4"))
        // Bytes 4 to 8 of an MP4 hold the type of its first box, ftyp.
        assertEquals("ftyp", album.file(0).readBytes().copyOfRange(4, 8).decodeToString())
        for (i in 1..3) assertTrue(album.file(i).length() > 0)
    }

    @Test
    fun aLinkTheServerRefusesShowsItsMessage() {
        AppState.globalUserData = UserData(uid = "10002", token = "t")
        val a = screens.start(BatchAnalyseActivity::class.java)
        a.enterText("https://v.example/unknown/9")
        a.idle()
        a.node("获取作品列表").click()
        a.waitUntil("the failure") { a.texts().contains("解析失败，请检查链接是否正确") }
        assertTrue(a.texts().none { it.startsWith("下载勾选") })
    }
}
