package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): runs the app from its manifest under Robolectric, from the launcher
 * activity on, and follows the steps in -Dsteps, separated by ';':
 * `click <text>`, `click @<id>`, `type @<id> <text>`, `back`, `wait <ms>`.
 * After each step it prints the texts on the screen and writes a PNG of it to target/start/.
 * It is no test (surefire runs it only when named with -Dtest=AppStart). The app talks to the backend
 * stand-in, started on a free local port before the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity
    private var shot = 0

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.start().publishSettings()
        }
    }

    @Test
    fun run() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show("start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, rest) = (step.split(' ', limit = 2) + "").let { it[0] to it[1] }
            when (verb) {
                "click" -> click(rest)
                "type" -> rest.split(' ', limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
                "back" -> activity.onBackPressed()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rest.toLong()))
                else -> error("unknown step: $step")
            }
            settle()
            show(step)
        }
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
    }

    /** Lets the main looper run, and follows the activities that the current one starts. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        if (next?.component != null && next.component!!.packageName == app.packageName) open(next)
    }

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(n)
        for (c in n.children) yieldAll(nodes(c))
    }

    private fun composeNodes() = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ") { it.text }

    private fun idOf(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun click(target: String) {
        val view = views(activity.window.decorView).firstOrNull {
            it.isShown && if (target.startsWith("@")) idOf(it) == target.drop(1) else (it as? TextView)?.text?.toString() == target
        }
        if (view != null) {
            generateSequence(view) { it.parent as? View }.first { it.isClickable || it.parent !is View }.performClick()
            return
        }
        val node = composeNodes().firstOrNull { text(it) == target || it.config.getOrNull(SemanticsProperties.TestTag) == target.removePrefix("@") }
            ?: error("nothing to click: $target")
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun type(target: String, value: String) {
        val view = views(activity.window.decorView).filterIsInstance<EditText>().firstOrNull { idOf(it) == target.drop(1) }
        if (view != null) return view.setText(value)
        composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == target.drop(1) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    private fun show(step: String) {
        val root = activity.window.decorView
        println("== ${++shot}. $step: ${activity.javaClass.name}")
        views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
            .plus(composeNodes().map { text(it) }.filter { it.isNotBlank() }).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$shot.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screen: ${file.path})")
    }
}
