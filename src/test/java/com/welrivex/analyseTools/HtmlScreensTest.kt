/*
 * Opens the tutorial and privacy screens under ScreenRule and checks both the Compose title and
 * the HTML handed to their WebView, plus the privacy screen's back action.
 */
package com.welrivex.analyseTools

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HtmlScreensTest {
    @get:Rule
    val screens = ScreenRule()

    /**
     * Finds the first WebView depth-first under the decor view and returns the data of its last
     * loadDataWithBaseURL, so it only sees HTML passed as a string.
     */
    private fun Activity.loadedHtml(): String {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return shadowOf(find(window.decorView)!!).lastLoadDataWithBaseURL.data
    }

    @Test
    fun tutorialShowsItsGuide() {
        val a = screens.start(TutorialActivity::class.java)
        assertTrue(a.texts().contains("去水印操作指南"))
        assertTrue(a.loadedHtml().contains("第一步：复制视频链接"))
    }

    @Test
    fun privacyShowsThePolicyAndGoesBack() {
        val a = screens.start(PrivacyActivity::class.java)
        assertTrue(a.texts().contains("隐私政策"))
        assertTrue(a.loadedHtml().contains("橙子去水印软件隐私政策"))
        // The back control is the node whose content description is exactly 返回; its click finishes
        // the activity.
        a.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("返回") }.click()
        assertTrue(a.isFinishing)
    }
}
