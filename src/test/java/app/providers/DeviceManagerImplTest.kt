/*
 * Checks the device record the app sends to the backend after a first start. deviceRecord fixes
 * ANDROID_ID and launches the app. It passes onboarding only when Play services are marked
 * present, picks Germany and waits for a record that was not there before. One test expects a push
 * token in that record; the other turns the availability flag off and expects none.
 */
package app.providers

import android.provider.Settings
import app.cardlist.chooseRegion
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayMessaging
import start.PlaySignIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayMessaging::class, PlaySignIn.Availability::class])
class DeviceManagerImplTest {

    @After
    fun playServicesBack() {
        // The availability flag outlives the test that turned it off, so it is set back for the
        // tests that follow.
        PlaySignIn.Availability.present = true
    }

    /** Starts the app on a device with that ANDROID_ID and waits for its device record at the backend. */
    private fun deviceRecord(): com.google.gson.JsonObject {
        val d = AppDriver()
        // the records of earlier apps in this JVM stay at the backend
        val earlier = d.backend.devices().keys
        // Set before launch so that the app's first start sees this id.
        Settings.Secure.putString(d.app.contentResolver, Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60")
        d.launch()
        // with Play services a first start offers the onboarding
        if (PlaySignIn.Availability.present) d.waitFor(OnboardingActivity::class.java, "Get started", 30000).click("Get started")
        d.waitFor(SettingsRegionActivity::class.java, "Germany", 40000).chooseRegion("Germany").waitFor(MainActivity::class.java)
        d.waitUntil(what = "the device record at the backend") { (d.backend.devices().keys - earlier).isNotEmpty() }
        return d.backend.devices().filterKeys { it !in earlier }.values.single().also { assertEquals("4f2a9c1e7b3d5a60", it.get("android_id").asString) }
    }

    @Test
    fun deviceRecordReachesTheBackendWithItsPushToken() {
        val token = deviceRecord().get("push_token")
        assertTrue("push token: $token", token.isJsonPrimitive && token.asString.isNotEmpty())
    }

    @Test
    fun withoutPlayServicesTheRecordHasNoPushToken() {
        PlaySignIn.Availability.present = false
        val token = deviceRecord().get("push_token")
        // get returns null when the field is absent and a JsonNull when it is sent as null; either
        // counts as no token.
        assertTrue("push token: $token", token == null || token.isJsonNull)
    }
}
