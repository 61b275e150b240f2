package de.belnoza.ui.main

import app.cardlist.chooseRegion
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /** A first start goes from the launcher to the main screen, which asks for a region before it shows its tabs. */
    @Test
    fun startsFromTheLauncherToTheMainScreenWithItsTabs() {
        val driver = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        driver.waitFor(SettingsRegionActivity::class.java, "Austria").chooseRegion("Austria")

        assertEquals(MainActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().containsAll(listOf("Cards", "Offers", "Settings")))
    }
}
