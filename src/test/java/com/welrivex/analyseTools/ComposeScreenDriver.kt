package com.welrivex.analyseTools

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

// Drives Compose screens under Robolectric through their semantics tree and touch events.

/**
 * Starts screens and, after the test, destroys them and runs what they left on the main looper:
 * Compose's main dispatcher posts once for all its pending work, and a post dropped by the looper's
 * reset between tests would stall every later screen.
 */
class ScreenRule : ExternalResource() {
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * Runs before each test, so every test's screens see this test's Choreographer.
     */
    override fun before() = freshComposeDispatcher()

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().also { started += it }.get()

    override fun after() {
        // Every screen started in this test is destroyed, then the looper runs for a second so the
        // posts they leave run before the reset.
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

/**
 * Compose's AndroidUiDispatcher.Main lives as long as the sandbox, while Robolectric gives each test
 * a new Choreographer and drops the old main-looper queue: hand it this test's Choreographer and
 * clear the flags of callbacks that were dropped, or nothing recomposes after an earlier test.
 */
fun freshComposeDispatcher() {
    // The interceptor of the Main context is the AndroidUiDispatcher itself.
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // These are private Compose fields set by name through reflection; setField throws if a name
    // no longer exists.
    ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
    // With both flags false, the next dispatch posts afresh instead of waiting on a dropped
    // callback.
    ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
}

fun Activity.composeRoot(): ViewRootForTest {
    // Depth first; the first ViewRootForTest found is the one used, so a second Compose view in
    // the window is never searched.
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(window.decorView) ?: error("no Compose view")
}

/**
 * Merged tree: a clickable parent carries the texts of its children.
 */
fun Activity.nodes(): List<SemanticsNode> = composeRoot().semanticsOwner.getAllSemanticsNodes(true)

fun SemanticsNode.text(): String =
    config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

fun Activity.texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

/**
 * Matches by substring in tree order, so a short label can hit a longer text first.
 */
fun Activity.node(text: String): SemanticsNode = nodes().firstOrNull { it.text().contains(text) }
    ?: error("no node with \"$text\" in ${texts()}")

fun SemanticsNode.click() {
    // Throws when the node has no OnClick.
    config[SemanticsActions.OnClick].action!!.invoke()
}

fun Activity.enterText(value: String) {
    // Types into the first node that accepts text, so only one text field per screen is reached.
    nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
}

/** Sends one touch event to the Compose view, at root coordinates. */
fun Activity.touch(action: Int, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    val e = MotionEvent.obtain(now, now, action, x, y, 0)
    composeRoot().view.dispatchTouchEvent(e)
    e.recycle()
    // Lets the gesture's effects run on the looper before the next event.
    idle(20)
}

/** Runs the main looper, then lays out: Compose does that when drawing, which Robolectric skips. */
fun Activity.idle(ms: Long = 16) {
    // Advances the looper clock by ms, running posts due within it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    // Layout comes after the looper so node bounds reflect the new state.
    composeRoot().measureAndLayoutForTest()
}

/** Runs the main looper until cond holds, for up to 60 s of real time. */
fun Activity.waitUntil(what: String, cond: () -> Boolean) {
    // The limit is in real time, since replies come from other threads; the looper clock moves 50
    // ms per round.
    val end = System.currentTimeMillis() + 60_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what in ${texts()}" }
        idle(50)
        // Gives the reply threads time to post.
        Thread.sleep(10)
    }
}

/** Answers the screen's pending pick with this file. */
fun Activity.pick(file: File) {
    // The request the screen started; its request code is the key the registry dispatches on.
    val request = shadowOf(this).nextStartedActivityForResult
    val done = (this as ComponentActivity).activityResultRegistry
        .dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    // dispatchResult is false when no launcher is registered for that code.
    check(done) { "no launcher waits for ${request.intent}" }
    idle()
}

fun exec(vararg cmd: String): String {
    // Errors are merged into the output so a failure message carries them; the whole output is
    // read before waitFor so the pipe cannot fill and block the process.
    val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
    val out = p.inputStream.bufferedReader().readText()
    check(p.waitFor() == 0) { "${cmd.toList()} failed: $out" }
    return out
}

/** A test clip made with ffmpeg: testsrc picture and a sine tone. */
fun makeVideo(file: File, seconds: Int): File = file.also {
    // -t caps the length and -shortest ends at the shorter input; at 10 fps, 2 seconds give 20
    // frames; -bf 0 writes no B-frames.
    exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine",
        "-t", "$seconds", "-shortest", "-pix_fmt", "yuv420p", "-bf", "0", it.absolutePath)
}

fun probe(file: File, entries: String): String =
    exec("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.absolutePath).trim()

/** The album for tests: MediaStore inserts become files in dir, in order. */
class AlbumProvider : ContentProvider() {
    // Each provider gets its own temporary directory.
    val dir: File = Files.createTempDirectory("album").toFile()
    val names = mutableListOf<String>()

    // Files are numbered from 1: file(0) is named "1".
    fun file(i: Int) = File(dir, "${i + 1}")

    override fun onCreate() = true
    // The name list and the file numbering change together under one lock.
    override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(this) {
        names += values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        val file = file(names.size - 1)
        // The id is the 1-based count, the same number as the file's name; writes to the returned
        // uri go to that file.
        ContentUris.withAppendedId(uri, names.size.toLong()).also {
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
        }
    }

    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun getType(u: Uri): String? = null

    companion object {
        /**
         * Registered under MediaStore's authority, so the app's MediaStore inserts reach this
         * provider.
         */
        fun install(): AlbumProvider = Robolectric.setupContentProvider(AlbumProvider::class.java, MediaStore.AUTHORITY)
    }
}
