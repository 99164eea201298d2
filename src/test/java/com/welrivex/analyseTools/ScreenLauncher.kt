package com.welrivex.analyseTools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts one screen as the host would, runs it until the server's replies have come, prints its
 * views with their texts, and the dialog shown on top, and saves a PNG of both.
 * Not a test (its name is outside surefire's pattern); run it as the README says:
 * -Dactivity=<class> picks the screen, else the manifest's launcher; -Dscreen=<png> the picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // A blank property counts as none.
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
            ?: error("no -Dactivity given and the manifest has no launcher")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // Started with an explicit Intent, as the host would.
        val activity = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
        // Replies come on other threads: run the main looper until it has had nothing to do for
        // a second, five seconds at most
        val end = System.currentTimeMillis() + 5000
        var quietSince = System.currentTimeMillis()
        // Ends after five seconds in all, or once the looper has had no work for a second.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            // Only work already due counts; each run resets the quiet timer.
            if (!shadowOf(Looper.getMainLooper()).isIdle) {
                ShadowLooper.idleMainLooper()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(10)
        }
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        print(root, "")
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        if (dialog != null) {
            println("== dialog on top")
            print(dialog, "")
        }
        // A screen never laid out has width 0; the picture is then 1080 × 1920.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            // Alpha 0x99 is 153 of 255, about 60 % black over the screen behind the dialog.
            canvas.drawColor(0x99000000.toInt())
            // Centres the dialog: a 900 px wide dialog on 1080 px starts at 90.
            canvas.translate((width - dialog.width) / 2f, (height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        val png = File(System.getProperty("screen") ?: "target/screen.png")
        // PNG is lossless, so the quality of 100 is ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved ${png.absolutePath}")
    }

    private fun print(view: View, indent: String) {
        // Hidden and gone views are skipped along with their children.
        if (view.visibility != View.VISIBLE) return
        // An id with no entry name throws; it is printed without an id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
