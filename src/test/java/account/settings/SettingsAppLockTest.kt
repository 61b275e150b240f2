/*
 * Drives the app from its first start to the advanced settings. While the device has no secure
 * keyguard, tapping App lock must show a toast and leave the lock off. Once Robolectric's
 * KeyguardManager shadow reports a secure keyguard, the same tap must turn the lock on. The
 * settingsTab and component helpers from SettingsTabTest.kt supply the navigation and the running
 * app component.
 */
package account.settings

import android.app.KeyguardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings2.CardListOrderingMode
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.license.SettingsLicensesActivity
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import java.util.concurrent.TimeUnit

/** The settings tab of the main screen and the screens it opens, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so that the whole settings list is laid out
@Config(qualifiers = "h1200dp")
class SettingsAppLockTest {

    @Test
    fun appLockNeedsASecureScreenLock() {
        val app = settingsTab().click("Advanced settings").waitFor(SettingsAdvancedActivity::class.java, "App lock")
        // Both objects are read from the component after the launch, so they belong to the app
        // instance this test started.
        val lock = component.lockServiceProvider.get()
        val gate = component.coreComponent.appLockGate()

        app.click("App lock").waitUntil(what = "the toast") {
            ShadowToast.getTextOfLatestToast() == app.app.getString(R.string.lock_screen_message_not_enabled_no_secure_lock)
        }
        assertEquals(app.app.getString(R.string.lock_screen_message_not_enabled_no_secure_lock), ShadowToast.getTextOfLatestToast())
        // The timeout makes the read fail after five seconds instead of blocking forever if
        // lockState emits nothing. The first value must be false, meaning the lock stayed off.
        assertFalse(lock.lockState.timeout(5, TimeUnit.SECONDS).blockingFirst())

        // From here on the keyguard counts as secure, which is what lets the second tap enable the
        // lock.
        shadowOf(app.app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsKeyguardSecure(true)
        // The tap is retried under waitUntil until lockState's first value reads true, because the
        // lock may not turn on at once.
        app.click("App lock").waitUntil(what = "the lock on") { lock.lockState.timeout(5, TimeUnit.SECONDS).blockingFirst() }
        assertTrue(lock.lockState.timeout(5, TimeUnit.SECONDS).blockingFirst())
        // both app locks read the setting made after they were built
        assertTrue(lock.isLockEnabled && gate.isLockEnabled())
    }
}
