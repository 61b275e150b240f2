package start

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.logging.Logger2
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Runs the app as its host would under Robolectric: the manifest's providers, the launcher activity and the activities
 * it starts; clicks views or Compose nodes by text or id, types, goes back and waits, and reads the screen's texts.
 * Used by the start command ([AppStart]) and by the tests that go through the app's start.
 */
class AppDriver(private val printLog: Boolean = false) {
    // one server for the tests in this class loader; its settings are the ones the app and the test read (set before
    // the app is created where the test loads it lazily, as the start command does, so that its start reaches the server)
    init {
        startBackend()
    }

    val app = ApplicationProvider.getApplicationContext<Application>()
    lateinit var activity: Activity
        private set

    init {
        // the pushes held for an earlier app in this JVM went to that app's process, which ended
        server!!.takePushes()
        crash = null
        // the system's handler, which Crashlytics hands on to: an uncaught exception ends the app
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("crash on $thread"); e.printStackTrace()
            // but AppsFlyer's SDK loads part of itself from dex at run time, which the JVM host can't: only its own
            // background tasks fail with that, and they are left out
            if (e.stackTrace.firstOrNull()?.className?.startsWith("com.appsflyer.internal.") != true) crash = e
        }
        if (printLog) synchronized(Logger2.trees) {
            Logger2.trees.add(object : Logger2.Tree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
                    println("   log: $message" + (t?.let { " " + it.stackTraceToString() } ?: ""))
            })
            Logger2.treeArray = Logger2.trees.toTypedArray()
        }
        startProviders(app)
        // the device's animations are off, as for UI tests: endless animations would keep the paused main looper busy
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        appThread = Thread.currentThread()
        if (System.getSecurityManager() !is ExitGuard) System.setSecurityManager(ExitGuard)
    }

    /** The activities the app created so far, in order. */
    val created: List<Activity> = mutableListOf<Activity>().also { list ->
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { synchronized(list) { list += activity } }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /** Set when the app ended its process (to restart, as through ProcessPhoenix): the driver follows nothing after it. */
    var exitStatus: Int? = null
        private set

    /**
     * Set when the task's last activity finished (back on it, or its own finish), or the app sent the person to the home
     * screen: the app is in the background.
     */
    var closed = false
        private set

    /** The backend stand-in the app talks to (its outbox holds the codes it sent). */
    val backend: BackendServer get() = server!!

    /** Starts the launcher activity and follows the activities that it starts. */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) = apply { open(intent) }

    /** Hands a link to the launcher activity, as a browser or another app would (the start command's -Dlink). */
    fun link(uri: String) = apply {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component))
    }

    fun open(intent: Intent) = open(intent, null)

    /** Opens [intent]; [request] is the intent as started for a result and the activity that started it, if it was. */
    private fun open(intent: Intent, request: Pair<Intent, ActivityController<*>>?) {
        if (exitStatus != null) return
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // an activity started to clear the top and take the intent itself (as AppAuth's redirect activity starts its
        // authorization activity) that is open already: the activities above it close, and it gets the intent, as the
        // system's task does
        val open = stack.indexOfLast { it.get().javaClass == cls }
        val clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (intent.flags and clearTop == clearTop && open >= 0) {
            while (stack.size > open + 1) stack.removeAt(stack.size - 1).also { requests.remove(it); stopped.remove(it) }.run { if (get() === activity) pause(); stop().destroy() }
            cover()
            activity = stack.last().newIntent(intent).resume().windowFocusChanged(true).get()
            return settle()
        }
        if (stack.isNotEmpty()) stack.last().pause()
        // the shown activity's window gets the focus, as the system's does after the resume
        val controller = Robolectric.buildActivity(cls, intent)
        request?.let { requests[controller] = it }
        stack += try { controller.setup().windowFocusChanged(true) } catch (e: Throwable) {
            exitStatus = generateSequence(e) { it.cause }.filterIsInstance<ProcessExit>().firstOrNull()?.status ?: throw e
            return
        }
        activity = stack.last().get()
        cover()
        settle()
    }

    /**
     * What the system and the device's stand-ins did for the person since the start command's last step (a permission
     * asked and answered, another app opened, a notification posted), a line each: the start command prints them.
     */
    val events = mutableListOf<String>()

    /** Intents the app started that open none of its own activities (another app, a chooser, a store page), in order. */
    val startedElsewhere = mutableListOf<Intent>()

    /** The stand-ins for the system's dialogs and the device's other apps that answer what the app starts for a result (none unless given). */
    val standIns = mutableListOf<StandIn>()

    /** Intents the app started that are still to open, in the order started, with their request codes (-1: a plain start). */
    private val pending = ArrayDeque<ShadowActivity.IntentForResult>()

    /** For the activities started for a result: the intent as the app started it, and the activity that started it. */
    private val requests = mutableMapOf<ActivityController<*>, Pair<Intent, ActivityController<*>>>()

    /** The activities started so far, the current one last. */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    /** The activities in [stack] that a full-screen activity above them covers (stopped). */
    private val stopped = mutableSetOf<ActivityController<*>>()

    /**
     * Stops the activities that a full-screen activity above covers and starts again (onRestart, onStart) those no longer
     * covered, as the system does: their LiveData observers go inactive and active again, and their feeds subscribe anew.
     * A translucent or floating (dialog) activity covers none.
     */
    private fun cover() {
        var covered = false
        for (c in stack.asReversed()) {
            if (covered) { if (stopped.add(c)) c.stop() } else if (stopped.remove(c)) c.restart()
            covered = covered || c.get().obtainStyledAttributes(intArrayOf(android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent))
                .run { (!getBoolean(0, false) && !getBoolean(1, false)).also { recycle() } }
        }
    }

    /** Lets the main looper and the app's background threads (in real time) run for [ms]. */
    fun idle(ms: Long) = apply {
        repeat((ms / 100).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            crash?.let { throw it }
            // an activity that finished meanwhile hands the screen back at once, as the system's back stack does
            if (activity.isFinishing && stack.size > 1) settle()
            deliverPushes()
        }
        settle()
    }

    /** The messaging service that the manifest registers for Firebase's messages, created at the first push. */
    private val messaging by lazy {
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo
        Robolectric.buildService(Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
    }

    /** Firebase's delivery thread: one message after the other, off the main thread. */
    private val pushThread = Executors.newSingleThreadExecutor { Thread(it, "firebase-messaging").apply { isDaemon = true } }

    /**
     * Does the push service's part, as Play services' messaging does on a device: hands each push that the backend holds
     * for the app (its sync pushes, the seed file's pushes) to the app's messaging service.
     */
    private fun deliverPushes() {
        for (data in backend.takePushes()) push(data)
    }

    /** Does the push service's part for a message sent to the app: hands its [data] to the app's messaging service. */
    fun push(data: Map<String, String>) = apply {
        val service = messaging
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build()
        pushThread.execute { service.onMessageReceived(message) }
    }

    /** Waits until the current activity is [cls] (and [text] is on the screen, when given), at most [ms]. */
    fun waitFor(cls: Class<out Activity>, text: String? = null, ms: Long = 30000) = apply {
        var left = ms
        while ((activity.javaClass != cls || (text != null && text !in texts())) && left > 0) { idle(200); left -= 200 }
    }

    /** Waits until [cond] holds, letting the app run; fails after [ms] with what the screen shows. */
    fun waitUntil(ms: Long = 30000, what: String = "condition", cond: () -> Boolean) = apply {
        var left = ms
        while (!cond()) {
            check(left > 0) { "$what not met in ${ms / 1000} s; screen (${activity.javaClass.simpleName}): ${texts()}" }
            idle(200); left -= 200
        }
    }

    /** Waits until a shown view or Compose node with this text, or with the id or test tag `@name`, is on the screen. */
    fun waitForView(target: String, ms: Long = 30000) = waitUntil(ms, "$target shown") { shows(target) }

    /** Whether a shown view or Compose node with this text or content description, or with the id or test tag `@name`, is on the screen (in any of its windows). */
    fun shows(target: String): Boolean = find(target) != null

    /**
     * The shown windows of the current activity, the topmost first: the dialogs, popup menus and sheets that it shows
     * (those whose context leads to it), then its own.
     */
    fun windows(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .filter { v -> v.isShown && generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
        .minus(activity.window.decorView).asReversed() + activity.window.decorView

    /**
     * The shown view, else the Compose node, with this text or content description, or with the id or test tag `@name`, in
     * the topmost window that has one; where the text stands both in a field being typed into and elsewhere (a search
     * field and the list entry that it found), the other, as a person taps that.
     */
    private fun find(target: String): Any? = windows().firstNotNullOfOrNull {
        shownView(it, target) { v -> v !is EditText } ?: composeNode(it, target) { n -> !isField(n) } ?: shownView(it, target) ?: composeNode(it, target)
    }

    private fun shownView(window: View, target: String, other: (View) -> Boolean = { true }) = views(window).firstOrNull {
        it.isShown && other(it) && if (target.startsWith("@")) idOf(it) == target.drop(1)
            else (it as? TextView)?.text?.toString() == target || it.contentDescription?.toString() == target
    }

    private fun composeNode(window: View, target: String, other: (SemanticsNode) -> Boolean = { true }) = composeNodes(window).firstOrNull {
        other(it) && (text(it) == target || it.config.getOrNull(SemanticsProperties.TestTag) == target.removePrefix("@") ||
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(target) == true)
    }

    /** Whether [n] is a Compose text field (it takes typed text). */
    private fun isField(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.SetText) != null

    fun back() = apply { activity.onBackPressed(); settle() }

    /** Lets the main looper run, and follows the activities that the current one starts. */
    fun settle() {
        if (exitStatus != null) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // the window draws a frame, as the system's does after a change (Robolectric's draws none): Compose shows its
        // new state then
        windows().forEach { root ->
            if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
        crash?.let { throw it }
        // a finished activity below the top is off the back stack, as on a device (the launcher activity after it
        // forwarded): it is destroyed, and its result goes to the activity that started it for one
        for (below in stack.dropLast(1).filter { it.get().isFinishing }) {
            stack.remove(below); stopped.remove(below)
            handBackResult(below, below.stop().destroy().get())
        }
        // activities started at once (a task stack, startActivities) open in the order given, the last one on top, as the
        // system's do (Robolectric hands the started intents back last first)
        // (Robolectric logs each start twice, with and without its request code: both logs are emptied together)
        if (pending.isEmpty()) pending += generateSequence { shadowOf(activity).nextStartedActivityForResult?.also { shadowOf(app).nextStartedActivity } }
            .toList().asReversed()
        val request = pending.removeFirstOrNull()
        val started = request?.intent
        val next = started?.let { intent ->
            // an implicit intent goes to the activity whose intent filter takes it (the app's own links), as the system's does
            intent.takeIf { it.component != null }
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { Intent(intent).setClassName(it.packageName, it.name) }
        }
        // the app's own activities open, and those of the other apps that a test stands in for (their classes are here)
        val opens = next?.component?.let { it.packageName == app.packageName || runCatching { Class.forName(it.className) }.isSuccess } == true
        // a start for a result that a stand-in answers (the system's permission dialog, the camera app) opens nothing here
        val answer = if (started != null && !opens && request!!.requestCode >= 0) standIns.firstNotNullOfOrNull { it.answer(this, started) } else null
        if (started != null && !opens && answer == null) { startedElsewhere += started; events += "handed to another app: " + OtherApps.opened(started) }
        // the home screen (the app lock's cancel starts it): the launcher comes to the front and the app's task goes to
        // the background, as on a device
        if (started?.hasCategory(Intent.CATEGORY_HOME) == true && !opens) return run { closed = true }
        if (opens) {
            // (the activity that started it: the one shown, also when it was recreated since)
            open(next!!, if (request!!.requestCode >= 0) started to stack.last() else null)
        }
        // the activity pauses under the stand-in's window, then gets its result and resumes, as the system hands it back
        else if (answer != null) {
            stack.last().pause()
            shadowOf(activity).receiveResult(started!!, answer.resultCode, answer.resultData)
            activity = stack.last().resume().windowFocusChanged(true).get()
            settle()
        }
        // a finished activity hands the screen back to the one below it, as the system's back stack does
        else if (activity.isFinishing && stack.size > 1) {
            val controller = stack.removeAt(stack.size - 1)
            val finished = controller.pause().stop().destroy().get()
            cover()
            handBackResult(controller, finished)
            activity = stack.last().resume().windowFocusChanged(true).get()
            settle()
        }
        // the task's last activity finished (back on it, or its own finish): it is destroyed and the app is in the
        // background, as on a device
        else if (activity.isFinishing && stack.size == 1) {
            stack.removeAt(0).also { requests.remove(it); stopped.remove(it) }.pause().stop().destroy()
            closed = true
        }
    }

    /**
     * The result of [finished], [controller]'s activity, goes to the activity that started it for a result (with the
     * intent as started), as the system does; a plain start gets none.
     */
    private fun handBackResult(controller: ActivityController<*>, finished: Activity) {
        requests.remove(controller)?.let { (intent, requester) ->
            shadowOf(requester.get()).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        }
    }

    /** [v] and the views under it. */
    fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(n)
        for (c in n.children) yieldAll(nodes(c))
    }

    /** The Compose semantics nodes on the screen (in [window], when given); a list's items that it scrolled off and keeps unplaced are not. */
    fun composeNodes(window: View? = null): Sequence<SemanticsNode> =
        (window?.let { sequenceOf(it) } ?: windows().asSequence()).flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.filter { it.layoutInfo.isPlaced }

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ") { it.text }

    private fun idOf(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /**
     * Clicks the shown view or Compose node with this text or content description, or with the id or test tag `@name`, in
     * the topmost window that has one; a list's row that is not clickable itself is clicked through its list (a popup
     * menu's rows), as the list's touch handling does; a Compose text that is not clickable clicks the control beside it
     * (a switch next to its label).
     */
    fun click(target: String) = apply {
        scrollTo(target)
        val found = find(target)
        if (found is View) {
            val view = generateSequence(found) { it.parent as? View }.first { it.isClickable || it.parent is AdapterView<*> || it.parent !is View }
            val list = view.parent as? AdapterView<*>
            if (list != null && !view.isClickable) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
            else view.performClick()
        } else {
            val node = found as SemanticsNode? ?: error("nothing to click: $target")
            fun clickable(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null
            (generateSequence(node) { it.parent }.firstOrNull(::clickable)
                // a text that nothing clicks: the control beside it in its row (a switch with its label)
                ?: generateSequence(node) { it.parent }.firstNotNullOf { row -> nodes(row).firstOrNull(::clickable) })
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        settle()
    }

    /**
     * Types [value] into the edit text with the id, or the Compose field with the test tag, `@name` (in the topmost window
     * that has one); else into the text field that shows [target] as its label or hint (an edit text's hint or its
     * TextInputLayout's, a Compose field's label or placeholder; "" is a field that shows none), as a person taps the
     * field so labelled: the first in the topmost window that has one.
     */
    fun type(target: String, value: String) = apply {
        scrollTo(target)
        if (!target.startsWith("@")) {
            when (val field = fields().firstOrNull { target in labels(it) } ?: error("no text field labelled: $target")) {
                is EditText -> field.setText(value)
                else -> (field as SemanticsNode).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
            }
            return@apply settle()
        }
        val view = windows().asSequence().flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { idOf(it) == target.drop(1) }
        if (view != null) view.setText(value)
        else composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == target.drop(1) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /**
     * Splits a `type` step's rest into the field and the text: `@<name> <text>`; else the longest label or hint of a shown
     * text field that the rest starts with (a label may hold spaces), then, after a space, the text; where none starts it,
     * all of the rest goes to a field that shows no label or hint.
     */
    fun fieldAndText(rest: String): Pair<String, String> {
        if (rest.startsWith("@")) return rest.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val label = fields().flatMap { labels(it) }.filter { it.isNotEmpty() && (rest == it || rest.startsWith("$it ")) }.maxByOrNull { it.length } ?: ""
        return label to rest.removePrefix(label).removePrefix(" ")
    }

    /** The shown text fields, the topmost window's first: each window's edit texts, then its Compose fields. */
    private fun fields(): Sequence<Any> = windows().asSequence().flatMap { w ->
        views(w).filter { it.isShown && it is EditText } + composeNodes(w).filter(::isField)
    }

    /** The labels and hints that [field] shows (its edit text's or TextInputLayout's hint; the Compose texts inside it), or "" for none. */
    private fun labels(field: Any): List<String> = if (field is EditText)
        listOf((field.hint ?: generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()?.hint)?.toString().orEmpty())
    else nodes(field as SemanticsNode).drop(1).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }
        .toList().ifEmpty { listOf("") }

    /**
     * Scrolls the lists and scroll views on the screen a screen at a time, to their end and then back, until [target]
     * is laid out, as a user scrolls to it (a list lays out only the items on the screen).
     */
    private fun scrollTo(target: String) {
        fun laidOut() = find(target) != null
        for (dir in listOf(1, -1)) {
            for (v in windows().asSequence().flatMap { views(it) }.filter { it.isShown && (it is RecyclerView || it is AbsListView || it is ScrollView || it is NestedScrollView) }.toList())
                for (i in 1..50) {
                    if (laidOut() || !v.canScrollVertically(dir)) break
                    if (v is AbsListView) v.scrollListBy(dir * v.height) else v.scrollBy(0, dir * v.height)
                    settle()
                }
            for (n in composeNodes().filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.toList()) {
                val vertical = n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                val range = vertical ?: n.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) ?: continue
                for (i in 1..50) {
                    if (laidOut() || (if (dir > 0) range.value() >= range.maxValue() else range.value() <= 0f)) break
                    val step = dir * (if (vertical != null) n.size.height else n.size.width).toFloat()
                    n.config[SemanticsActions.ScrollBy].action!!.invoke(if (vertical != null) 0f else step, if (vertical != null) step else 0f)
                    settle()
                }
            }
        }
    }

    /** The texts on the screen: of each shown window, the topmost first, its shown text views, then its Compose texts. */
    fun texts(): List<String> = windows().flatMap { w ->
        views(w).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.plus(composeNodes(w).map { text(it) })
            .filter { it.isNotBlank() }.toList()
    }

    /**
     * Tells the app's network callbacks that the device's network is up, as the system does for each registered callback
     * while a network is connected (Robolectric's connectivity service calls none); [told] picks the callbacks (all).
     */
    fun networkAvailable(told: (android.net.ConnectivityManager.NetworkCallback) -> Boolean = { true }) = apply {
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork ?: org.robolectric.shadows.ShadowNetwork.newInstance(1)
        shadowOf(connectivity).networkCallbacks.filter(told).forEach { it.onAvailable(network) }
        settle()
    }

    /** Writes a PNG of the screen: the activity's window, then each window above it at its place, dimming behind those that dim. */
    fun shot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows().asReversed()) {
            val params = window.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
            if (window !== root && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            // placed on the screen by its gravity and offsets, as the window manager places it
            val at = Rect().also { Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, root.width, root.height), params.x, params.y, it) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); window.draw(canvas); canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private var server: BackendServer? = null

        /**
         * Starts the backend stand-in before the app is created (from a test's @BeforeClass, which Robolectric runs before
         * it creates the Application), so that what the test seeds there reaches the app's start, as in the start command.
         */
        fun startBackend(): BackendServer = (server ?: BackendServer.start()).also { server = it }.publishSettings()

        @Volatile
        private var crash: Throwable? = null

        private var appThread: Thread? = null
    }

    /** The app's System.exit, on the app's (test's) main thread. */
    class ProcessExit(val status: Int) : SecurityException("the app ended its process ($status)")

    /** Turns the app's System.exit into [ProcessExit], so it ends the app and not the JVM; all else is allowed. */
    private object ExitGuard : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission) {}
        override fun checkPermission(perm: java.security.Permission, context: Any?) {}
        override fun checkExit(status: Int) {
            if (Thread.currentThread() == appThread) throw ProcessExit(status)
        }
    }
}
