package de.belnoza.belnoza.feature.dev.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import androidx.test.core.app.ApplicationProvider
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The developer screen that overrides the SIM country, started by its intent after the app's start: it shows the
 * country that the config link set, the country picked there is the one the app uses (here: whether Klarna's login is
 * offered), and its reset gives the device's back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevSimCountryActivityTest {

    @Test
    fun simCountryPickedOnTheDevScreenIsTheOneTheAppUses() {
        // the app is started through the config link, which overrides the SIM country as the dev screen does
        val d = AppDriver().launch(
            Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://app.wallet.example/config/sim.country/AU"))
                .setClassName(ApplicationProvider.getApplicationContext<Application>().packageName, InitActivity::class.java.name)
        ).waitFor(MainActivity::class.java)
        val component = AppComponent.instance as AppComponentImpl
        val countries = component.coreComponent.countryServiceProvider.get()
        val features = component.featureAvailabilityServiceProvider.get()
        assertEquals("AU", countries.getCountry2())

        // the dev screen shows the country the app uses
        d.open(Intent(d.app, DevSimCountryActivity::class.java))
        d.waitFor(DevSimCountryActivity::class.java, "SIM country AU")
        assertTrue(d.texts().toString(), "SIM country AU" in d.texts())

        // the country picked there is the one the app uses
        d.click("Germany")
        assertEquals("DE", countries.getCountry2())
        assertTrue(features.isKlarnaCountry())
        d.waitFor(DevSimCountryActivity::class.java, "SIM country DE")
        assertTrue(d.texts().toString(), "SIM country DE" in d.texts())

        // its reset gives the device's own (none here)
        d.click("Reset country")
        assertNull(countries.getCountry2())
        assertFalse(features.isKlarnaCountry())
        d.waitFor(DevSimCountryActivity::class.java, "SIM country null")
        assertTrue(d.texts().toString(), "SIM country null" in d.texts())
    }
}
