/*
 * Sends wallet events to the receiver proxy the way the payment SDK would, and follows each one to
 * its effect. PAY_OK opens the success screen, which then closes itself. PAY_KO with a cause shows
 * a matching hint. MPA_STATE_CHANGE reaches the pay backend, which is polled over HTTP with the
 * account's credentials. walletEvent builds the intent and sets the event type, and each caller
 * adds its own extras. All steps share one driver and run in order, with settle() after each
 * broadcast before the screen is checked.
 */
package de.belnoza.pay.data.cysafen

import android.content.Intent
import backend.launchToMain
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.MpaStatus
import com.google.gson.JsonParser
import de.belnoza.pay.ui.checkout.PayActivity
import de.belnoza.services.dynamicfeatures.DjmReceiverProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DjmReceiverTest {

    /** A wallet event as the payment SDK broadcasts it to the receiver the manifest names. */
    private fun walletEvent(driver: AppDriver, type: Event, extras: Intent.() -> Unit) =
        driver.app.sendBroadcast(Intent(driver.app, DjmReceiverProxy::class.java).apply {
            // The cast picks putExtra's Parcelable overload, and the key is the enum constant's
            // name.
            putExtra(EventParameter.TYPE.name, type as android.os.Parcelable)
            extras()
        })

    @Test
    fun walletEventsThroughTheProxyOpenThePaymentStatusScreen() {
        val driver = AppDriver().launchToMain()

        // a contactless payment went through: 12.50 EUR (minor units, ISO 4217 numeric code)
        walletEvent(driver, Event.PAY_OK) {
            putExtra(EventParameter.AMOUNT.name, "1250")
            putExtra(EventParameter.CURRENCY_CODE.name, "978")
        }
        driver.settle()
        driver.waitFor(PayActivity::class.java, "Payment successful")
        assertEquals(PayActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().toString(), "Payment successful" in driver.texts())
        // the success screen closes itself after three seconds
        driver.waitUntil(10000, "the success screen closed") { driver.activity.isFinishing || driver.activity !is PayActivity }
        // Either outcome counts: the success screen is finishing, or another activity is now on
        // top.
        assertTrue(driver.activity.isFinishing || driver.activity !is PayActivity)

        // a failed payment names what to do, by the wallet's cause
        walletEvent(driver, Event.PAY_KO) {
            // The cause goes in the same way as the type, and the hint text shown depends on it.
            putExtra(EventParameter.CAUSE.name, EventCause.RF_LINK_LOSS_DURING_PAYMENT as android.os.Parcelable)
        }
        driver.settle()
        driver.waitFor(PayActivity::class.java, "Hold your phone to the terminal until the payment is done")
        assertTrue(driver.texts().toString(), "Hold your phone to the terminal until the payment is done" in driver.texts())

        // the wallet's new status reaches the pay backend for the account
        walletEvent(driver, Event.MPA_STATE_CHANGE) {
            putExtra(EventParameter.CAUSE.name, MpaStatus.REGISTERED as android.os.Parcelable)
        }
        // The session is read after the events, and its id and secret form the Basic credentials
        // for each poll; !! fails the test if no session is stored.
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        fun status(): String? {
            val connection = URL(driver.backend.backendUrl() + "pay/wallet").openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
            // mpa_status is read only when it is a JSON primitive, so a missing field or a JSON
            // null gives null and the wait keeps polling instead of throwing.
            return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.get("mpa_status")?.takeIf { it.isJsonPrimitive }?.asString
        }
        driver.waitUntil(what = "the wallet status at the backend") { status() == "REGISTERED" }
        assertEquals("REGISTERED", status())
    }
}
