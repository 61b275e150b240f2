package de.belnoza.belnoza.feature.account.ui.wall.migration

import android.telephony.TelephonyManager
import app.cardlist.addCard
import app.auth2.AuthState
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The farewell notice: where Klarna login is served, the migration wall is off, so the campaign link's wall shows the
 * notice of the app's closing date instead; OK closes it onto the card list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenviZaFarewellTest {

    @Test
    fun campaignLinkShowsTheFarewellWhereKlarnaLoginIsServed() {
        val d = AppDriver()
        d.backend.serveVelveVia("DE")
        shadowOf(d.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        d.toCardList().addCard("Kiosk", "4012345678901")
        // in the foreground with a network, the app refreshes its VelveVia (Klarna login) configuration
        val loginState = (AppComponent.instance as AppComponentImpl).loginStateProvider.get()
        d.waitUntil(what = "the VelveVia configuration") {
            runBlocking { loginState.getConfiguration().first() } is AuthState.AuthStateUpdateSuccess || run { d.networkAvailable(); false }
        }
        d.link("cardwallet://links.cardwallet.example/migration-wall?source=campaign")
            .waitFor(RenviZaActivity::class.java, "Belnoza is closing", 60000)
        assertEquals(RenviZaActivity::class.java, d.activity.javaClass)
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith("Belnoza will stop working on ") })

        d.click("OK").waitFor(MainActivity::class.java)
        assertEquals(MainActivity::class.java, d.activity.javaClass)
    }
}
