package de.belnoza.pay.ui.dev

import android.content.Intent
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.pay.ui.checkout.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The pay checkout tester, started by its intent after the app's start: its buttons open the checkout result screen
 * with a successful payment and with a failed one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevCheckoutActivityTest {

    @Test
    fun buttonsOpenTheCheckoutResultForSuccessAndError() {
        val app = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        app.open(Intent(app.app, DevCheckoutActivity::class.java))
        app.waitFor(DevCheckoutActivity::class.java, "Successful payment")

        app.click("Successful payment")
        app.waitFor(PayActivity::class.java, "Payment successful")
        assertEquals(PayActivity::class.java, app.activity.javaClass)
        app.waitUntil(10000, "the success screen closed") { app.activity is DevCheckoutActivity }

        app.click("Payment error")
        app.waitFor(PayActivity::class.java, app.app.getString(de.belnoza.belnoza.pay.R.string.pay_pay_feedback_card_not_found))
        assertEquals(PayActivity::class.java, app.activity.javaClass)
    }
}
