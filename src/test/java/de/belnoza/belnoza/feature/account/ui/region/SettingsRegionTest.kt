package de.belnoza.belnoza.feature.account.ui.region

import app.cardlist.chooseRegion
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** The region screen that the first start opens, through the main screen to the settings tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsRegionTest {

    @Test
    fun aRegionMustBeChosenBeforeLeavingAndTheSettingsShowIt() {
        val app = AppDriver().launch().waitFor(SettingsRegionActivity::class.java, "Austria", 40000)

        // leaving with no region: the main screen opens the region screen again
        val first = app.activity
        app.back().waitFor(SettingsRegionActivity::class.java, "Austria", 40000)
        assertEquals(SettingsRegionActivity::class.java, app.activity.javaClass)
        assertTrue(app.activity !== first)

        app.chooseRegion("Austria").waitFor(MainActivity::class.java)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        app.click("Settings").waitFor(MainActivity::class.java, "AT")
        assertTrue("AT" in app.texts())
    }
}
