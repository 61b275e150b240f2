package start

import android.net.ConnectivityManager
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
 * `click <text>`, `click @<id>`, `type @<id> <text>`, `back`, `wait <ms>`, `later <minutes>` (the device's clock runs
 * on: work that the app scheduled runs as it falls due, see [later]); `click <text>` also matches a content
 * description, and the steps reach the dialogs, popup menus and sheets that the activity shows, the topmost first.
 * In a step, `{code}` stands for the last one-time code that the backend stand-in sent (by e-mail or SMS), as the user
 * reads it there: `type @<id> {code}`.
 * After each step it prints the app's log, the notifications that the app posted meanwhile, the texts of all shown
 * windows and writes a PNG of the screen to target/start/.
 * It is no test (surefire runs it only when named with -Dtest=AppStart). The app talks to the backend
 * stand-in, started on a free local port before the app; the driver hands the app the sync pushes that the stand-in
 * holds for it, as Play services' messaging does.
 * The sign-in stand-ins ([PlaySignIn], [FacebookLogin], [VelveViaBrowser]) stand in for Google's account chooser,
 * Facebook's login dialog and the browser with VelveVia's login page; -Dsignin=<e-mail> names the person who signs in
 * there (unset, they cancel). A login that ends the app's process (its restart) ends the run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen (Robolectric's default, 320x470 dp, is smaller than any phone's: a list's lower items stay unlaid)
@Config(qualifiers = "w411dp-h891dp",
    shadows = [PlaySignIn::class, PlaySignIn.Availability::class, FacebookLogin::class, VelveViaBrowser::class])
// the app is created when the driver asks for it, after the backend stand-in is up: its start fetches from it
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    private var shot = 0

    @Test
    fun run() {
        // -Dsignin=<e-mail>: the person on the device, with Play services (Google's account chooser): a first start
        // offers the onboarding then
        val signIn = System.getProperty("signin")
        PlaySignIn.Availability.present = signIn != null
        val driver = AppDriver(printLog = true)
        signIn?.let {
            PlaySignIn.signInAs(driver.backend, it)
            FacebookLogin.signInAs(driver.backend, it, driver.app)
            VelveViaBrowser.signInAs(it)
        }
        // -Dlink=<uri>: the link is given to the launcher, as a browser or another app would
        System.getProperty("link")?.let { driver.link(it) } ?: driver.launch()
        network(driver)
        show(driver, "start")
        for (given in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val step = if ("{code}" !in given) given
                else given.replace("{code}", driver.backend.outbox().all().lastOrNull()?.code ?: error("no code sent before: $given"))
            val (verb, rest) = (step.split(' ', limit = 2) + "").let { it[0] to it[1] }
            when (verb) {
                "click" -> driver.click(rest)
                "type" -> rest.split(' ', limit = 2).let { driver.type(it[0], it.getOrElse(1) { "" }) }
                "back" -> driver.back()
                "wait" -> driver.idle(rest.toLong())
                "later" -> driver.later(rest.toLong())
                else -> error("unknown step: $step")
            }
            network(driver)
            show(driver, step)
            driver.exitStatus?.let { println("== the app ended its process (status $it)"); return }
        }
    }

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

    private fun show(driver: AppDriver, step: String) {
        println("== ${++shot}. $step: ${driver.activity.javaClass.name}")
        driver.events += shade.posted(driver.app)
        driver.events.forEach { println("   -> $it") }
        driver.events.clear()
        driver.texts().forEach { println("   $it") }
        val file = File("target/start/$shot.png")
        driver.shot(file)
        println("   (screen: ${file.path})")
    }
}
