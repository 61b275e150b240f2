/*
 * Starts the app with an Australian SIM and the seeded backend catalogue, opens the gift-card tab
 * and checks which products it shows. Products of the enabled region appear, and one from another
 * region does not. The test also saves a screenshot of the tab.
 */
package app.giftcard.ui

import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.model.Region2
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftCardProductsFragmentTest {

    @Test
    fun storeTabListsTheBackendsProductsOfTheEnabledRegions() {
        // the store is offered in Australia; the products come from the backend's catalogue
        val driver = AppDriver()
        // The SIM country decides the region the store is offered in.
        shadowOf(driver.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        driver.launchToMain()
        driver.click("Gift cards")
        // Waits for a product's name, since the products reach the screen from the backend's
        // catalogue after launch.
        driver.waitFor(MainActivity::class.java, "City Books", 30000)
        driver.shot(java.io.File("target/start/giftcard-store.png"))
        val texts = driver.texts()
        assertTrue(texts.toString(), "City Books" in texts && "Fresh Market" in texts)
        // a product of a region the user has not enabled is not offered
        assertFalse(texts.toString(), "Harbour Cinema" in texts)
    }
}
