package start

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.provider.Settings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command (see README): runs the app from its manifest under Robolectric, from the launcher
 * activity on (with the link in -Dlink, when given), and follows the steps in -Dsteps, separated by ';':
 * `click <text>`, `click @<id>`, `type @<id> <text>`, `type <label> <text>` (the field that shows that label or hint,
 * see [AppDriver.fieldAndText]), `back`, `wait <ms>`, `later <minutes>` (the device's clock runs
 * on: work that the app scheduled runs as it falls due, see [later]), `notification <title>` and `action <label>` (the
 * person taps a posted notification, or its action, in the [Shade]); `click <text>` also matches a content
 * description, and the steps reach the dialogs, popup menus and sheets that the activity shows, the topmost first.
 * In a step, `{code}` stands for the last one-time code that the backend stand-in sent (by e-mail or SMS), as the user
 * reads it there: `type @<id> {code}`.
 * After each step it prints the app's log, the toasts shown and notifications posted meanwhile, the texts of all shown
 * windows and writes a PNG of the screen to target/start/.
 * It is no test (surefire runs it only when named with -Dtest=AppStart). The app talks to the backend
 * stand-in, started on a free local port before the app; the driver hands the app the sync pushes that the stand-in
 * holds for it, as Play services' messaging does, whose answer to Firebase Messaging's token request [PlayMessaging] gives
 * where the device has Play services (-Dsignin, -Dlocation).
 * The sign-in stand-ins ([PlaySignIn], [FacebookLogin], [VelveViaBrowser]) stand in for Google's account chooser,
 * Facebook's login dialog and the browser with VelveVia's login page; -Dsignin=<e-mail> names the person who signs in
 * there (unset, they cancel). A login that ends the app's process (its restart) ends the run.
 * [PermissionDialog] answers the system's permission dialog as -Dpermissions=allow|deny says (unset, no one answers it);
 * [CameraApp] takes the photos that the app asks the camera for (the image file in -Dphoto, else a plain picture);
 * -Dcamera=<image file> gives the device an autofocus camera whose preview shows that picture ([DeviceCamera]).
 * -Dscreenlock=unlock|cancel gives the device a secure screen lock, whose confirm-credential screen [ScreenLock] answers.
 * -Dlocation=<lat>,<lng> puts the device there (Play services' location and maps stand-ins, [PlayLocation] and
 * [PlayMaps], stand in for the device's), and the step `location <lat>,<lng>` moves it ([locate]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen (Robolectric's default, 320x470 dp, is smaller than any phone's: a list's lower items stay unlaid)
@Config(qualifiers = "w411dp-h891dp",
    shadows = [PlaySignIn::class, PlaySignIn.Availability::class, FacebookLogin::class, VelveViaBrowser::class, PlayLocation::class, PlayMaps::class,
        PlayMessaging::class, DeviceCamera::class, DeviceCamera.Surface::class])
// the app is created when the driver asks for it, after the backend stand-in is up: its start fetches from it
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    private var shot = 0

    @Test
    fun run() {
        // -Dsignin=<e-mail>: the person on the device, with Play services (Google's account chooser): a first start
        // offers the onboarding then
        val signIn = System.getProperty("signin")
        // (-Dlocation: the device's location comes from Play services, which the store finder needs, too)
        PlaySignIn.Availability.present = signIn != null || System.getProperty("location") != null
        val driver = AppDriver(printLog = true)
        // the device's ANDROID_ID, which the system sets at its first boot (Robolectric sets none): Contact support hands it on
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60")
        signIn?.let {
            PlaySignIn.signInAs(driver.backend, it)
            FacebookLogin.signInAs(driver.backend, it, driver.app)
            VelveViaBrowser.signInAs(it)
        }
        // -Dpermissions=allow|deny: the person's answer in the system's permission dialog (unset: it stays unanswered);
        // the camera app takes the photo in -Dphoto=<image file>, else a plain one
        System.getProperty("permissions")?.let { driver.standIns += PermissionDialog(when (it) { "allow" -> true; "deny" -> false; else -> error("-Dpermissions: allow or deny, not $it") }) }
        driver.standIns += CameraApp(System.getProperty("photo")?.let(::File))
        // -Dscreenlock=unlock|cancel: the device has a secure screen lock, and the person confirms it or cancels when asked
        System.getProperty("screenlock")?.let { driver.standIns += ScreenLock(driver.app, when (it) { "unlock" -> true; "cancel" -> false; else -> error("-Dscreenlock: unlock or cancel, not $it") }) }
        // -Dcamera=<image file>: the device's autofocus camera, whose preview shows that picture
        System.getProperty("camera")?.let { DeviceCamera.install(driver.app, BitmapFactory.decodeFile(it) ?: error("-Dcamera: no image in $it")) }
        System.getProperty("location")?.let { locate(driver, it) }
        // -Dlink=<uri>: the link is given to the launcher, as a browser or another app would
        System.getProperty("link")?.let { driver.link(it) } ?: driver.launch()
        network(driver)
        show(driver, "start")
        if (driver.closed) return
        for (given in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val step = if ("{code}" !in given) given
                else given.replace("{code}", driver.backend.outbox().all().lastOrNull()?.code ?: error("no code sent before: $given"))
            val (verb, rest) = (step.split(' ', limit = 2) + "").let { it[0] to it[1] }
            when (verb) {
                "click" -> driver.click(rest)
                "type" -> driver.fieldAndText(rest).let { (field, text) -> driver.type(field, text) }
                "back" -> driver.back()
                "wait" -> driver.idle(rest.toLong())
                "location" -> { locate(driver, rest); driver.settle() }
                "later" -> driver.later(rest.toLong())
                "notification" -> shade.tap(driver, rest)
                "action" -> shade.act(driver, rest)
                else -> error("unknown step: $step")
            }
            network(driver)
            show(driver, step)
            driver.exitStatus?.let { println("== the app ended its process (status $it)"); return }
            if (driver.closed) return
        }
    }

    /** Puts the device at [at], `<lat>,<lng>`. */
    private fun locate(driver: AppDriver, at: String) = at.split(',').map { it.trim().toDouble() }.let { driver.locate(it[0], it[1]) }

    /** The network callbacks that the app registered so far, each told once that the device's network is up. */
    private val online = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /**
     * Does the system's part while the device is online: tells each network callback that the app registered since the
     * last step that the network is available, once (Robolectric's connectivity service tells none).
     */
    private fun network(driver: AppDriver) {
        if (driver.exitStatus == null) driver.networkAvailable { online.add(it) }
    }

    /** The notification shade, which shows the notifications that the app posts. */
    private val shade = Shade()

    /** The toasts that the app shows. */
    private val toasts = Toasts()

    private fun show(driver: AppDriver, step: String) {
        println("== ${++shot}. $step: ${driver.activity.javaClass.name}")
        driver.events += toasts.shown(driver.app)
        driver.events += shade.posted(driver.app)
        driver.events.forEach { println("   -> $it") }
        driver.events.clear()
        // the person sees the home screen: the run ends
        if (driver.closed) return println(if (driver.startedElsewhere.lastOrNull()?.hasCategory(Intent.CATEGORY_HOME) == true)
            "== the app went to the home screen: the app is in the background" else "== the app's last activity closed: the app is in the background")
        driver.texts().forEach { println("   $it") }
        val file = File("target/start/$shot.png")
        driver.shot(file)
        println("   (screen: ${file.path})")
    }
}
