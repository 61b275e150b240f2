/*
 * Opens the pay developer screen and walks the wallet through its states. Each step is checked in
 * two places: the mpa_status the pay backend returns for the account, and the state the screen's
 * wallet service exposes. wallet() fetches the backend wallet with Basic credentials from the
 * session store. The waits poll it until the expected status appears, and only then is the service
 * state compared. Reset and recheck come before the registration broadcast, and digitisation is
 * only tried after registration, once its button is enabled.
 */
package de.belnoza.pay.ui.dev

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.MpaStatus
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.data.wallet.WalletState
import de.belnoza.services.dynamicfeatures.DjmReceiverProxy
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The pay developer screen, started by its intent after the app's start: its eligibility check, reset, card
 * digitisation and application removal change the account's wallet at the pay backend and in the app's wallet service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevPaymentActivityTest {

    /** The account's wallet as the pay backend keeps it. */
    private fun wallet(app: AppDriver): JsonObject {
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(app.backend.backendUrl() + "pay/wallet").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        // Each call opens a fresh connection, so every poll sees the backend's current wallet; an
        // error response makes inputStream throw and fails the wait.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun walletButtonsChangeTheAccountsWallet() {
        val app = AppDriver().launchToMain()
        app.open(Intent(app.app, DevPaymentActivity::class.java))
        app.waitFor(DevPaymentActivity::class.java, "There are 0 cards in this wallet:")
        val screen = app.activity as DevPaymentActivity
        // The wallet service is taken from the opened screen, and its value is read directly after
        // each backend wait.
        val walletService = screen.walletService
        // enabled() looks the view up on every call, and !! fails the test if the id is missing
        // from the screen's layout.
        fun enabled(id: Int) = screen.findViewById<android.view.View>(id)!!.isEnabled

        // checked on opening: no card emulation on this device, and no product offered to an account without personal details
        app.waitUntil(what = "not eligible at the backend") { wallet(app).get("mpa_status").asString == "NOT_ELIGIBLE" }
        assertEquals(WalletState.NotEligible, walletService.observeWalletState().value)
        assertFalse(enabled(R.id.dev_pay_remove_application))

        // Reset takes the backend to NOT_INITIALIZED, and Check eligibility brings it back to
        // NOT_ELIGIBLE, as on opening.
        app.click("Reset")
        app.waitUntil(what = "reset at the backend") { wallet(app).get("mpa_status").asString == "NOT_INITIALIZED" }
        assertEquals(WalletState.NotInitialized, walletService.observeWalletState().value)
        app.click("Check eligibility")
        app.waitUntil(what = "checked again") { wallet(app).get("mpa_status").asString == "NOT_ELIGIBLE" }
        assertEquals(WalletState.NotEligible, walletService.observeWalletState().value)

        // the wallet SDK registers the wallet: the application can be removed now, a card digitised
        app.app.sendBroadcast(Intent(app.app, DjmReceiverProxy::class.java)
            .putExtra(EventParameter.TYPE.name, Event.MPA_STATE_CHANGE as android.os.Parcelable)
            .putExtra(EventParameter.CAUSE.name, MpaStatus.REGISTERED as android.os.Parcelable))
        // The broadcast is handled on settle(), and the backend must report REGISTERED before the
        // button state is polled.
        app.settle()
        app.waitUntil(what = "registered at the backend") { wallet(app).get("mpa_status").asString == "REGISTERED" }
        app.waitUntil(what = "the application can be removed") { enabled(R.id.dev_pay_remove_application) }
        // Right after registration the expected state is registered with no digitised card.
        assertEquals(WalletState.Registered.NoDigitisedCard.Nothing, walletService.observeWalletState().value)

        app.waitUntil(what = "digitize enabled") { enabled(R.id.dev_pay_digitize_card) }
        app.click("Digitize card")
        app.waitUntil(what = "the digitized card listed") { app.texts().any { it.startsWith("There are 1 cards in this wallet:") } }
        val card = wallet(app).getAsJsonArray("digital_cards").single().asJsonObject
        // The card id comes from the backend, so the listed line must name the card the backend
        // created, at index 0 and PERSONALIZED.
        assertTrue(app.texts().toString(), app.texts().any { "0. card: " + card.get("id").asString + " - PERSONALIZED" in it })

        app.click("Remove application")
        // Removing the application sends the backend to ELIGIBLE rather than NOT_ELIGIBLE, and the
        // remove button turns off again.
        app.waitUntil(what = "eligible again at the backend") { wallet(app).get("mpa_status").asString == "ELIGIBLE" }
        assertEquals(WalletState.Eligible, walletService.observeWalletState().value)
        app.waitUntil(what = "nothing left to remove") { !enabled(R.id.dev_pay_remove_application) }
    }
}
