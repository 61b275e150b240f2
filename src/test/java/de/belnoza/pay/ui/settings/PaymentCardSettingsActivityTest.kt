package de.belnoza.pay.ui.settings

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import aq.AutoTopUpSource
import backend.launchToMain
import de.belnoza.pay.ui.autotopup.PaymentAutoTopUpActivity
import de.belnoza.pay.ui.settings.budget.PaySettingsBudgetActivity
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.settings.benefits.BenefitDetailsActivity
import de.belnoza.pay.ui.settings.freeze.PaymentCardFreezeActivity
import de.belnoza.pay.ui.settings.fx.FxRatesActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsActivity
import de.belnoza.pay.ui.settings.online.ShowCardNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentCardSettingsActivityTest {

    private fun AppDriver.settingsRow(title: String) {
        waitFor(PaymentCardSettingsActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.pay_settings_recycler_view)!!
        // the row may lie below the screen's end
        for (position in 0 until list.adapter!!.itemCount) {
            if (shows(title)) break
            list.scrollToPosition(position)
            settle()
        }
        click(title)
    }

    @Test
    fun anUnpaidAccountSeesTheSettingsThatNeedNoCard() {
        val driver = AppDriver().launchToMain()

        // the pay module starts the hub by its intent
        driver.open(Intent(driver.app, PaymentCardSettingsActivity::class.java))
        val hint = "You have no payment card yet. Sign up for the card to use all settings."
        driver.waitFor(PaymentCardSettingsActivity::class.java, hint)
        val texts = driver.texts()
        assertEquals(texts.toString(), listOf("Card settings", hint, "Security", "Freeze card"), texts.take(4))
        // PIN, auto top-up and budget need a card
        assertTrue(texts.toString(), "Show PIN" !in texts && "Auto top-up" !in texts && "Configuration" !in texts)

        driver.settingsRow("Freeze card")
        driver.waitFor(PaymentCardFreezeActivity::class.java)
        driver.waitForView("You have no payment card to freeze yet.")
        driver.back()

        driver.settingsRow("Your card benefits")
        driver.waitFor(BenefitDetailsActivity::class.java)
        assertTrue(driver.activity is BenefitDetailsActivity)
        driver.back()

        driver.settingsRow("Purchase protection")
        driver.waitFor(InsuranceDetailsActivity::class.java)
        assertTrue(driver.activity is InsuranceDetailsActivity)
        driver.back()

        driver.settingsRow("Exchange rates")
        driver.waitFor(FxRatesActivity::class.java, "Exchange rates are not available.")
        assertFalse(driver.activity.findViewById<android.widget.EditText>(R.id.fx_rates_amount)!!.isEnabled)
        driver.back()

        // paying online: no card number, but the rate calculator
        driver.settingsRow("Pay online")
        driver.waitFor(ShowCardNumberActivity::class.java, "Your card number is not available yet.")
        driver.click("Exchange rate calculator")
        driver.waitFor(FxRatesActivity::class.java, "Exchange rates are not available.")
        driver.back()
        driver.waitFor(ShowCardNumberActivity::class.java)
        driver.back()

        driver.settingsRow("Terms and conditions")
        driver.waitUntil(10000, "terms opened") { driver.startedElsewhere.any { it.dataString == "https://belnoza.example/pay/terms" } }
        assertTrue(driver.texts().toString(), "Monthly budget" !in driver.texts())

        // auto top-up and budget, started as the hub starts them for a card: without one the pay backend has nothing to set
        for ((screen, failure) in listOf(
            PaymentAutoTopUpActivity::class.java to "Auto top-up could not be set up.",
            PaySettingsBudgetActivity::class.java to "Your budget could not be set."
        )) {
            driver.open(Intent(driver.app, screen).putExtra("auto_top_up_open_source", AutoTopUpSource.PAYMENT_CARD_SETTINGS))
            driver.waitFor(screen, failure)
            driver.click("OK")
            driver.waitFor(PaymentCardSettingsActivity::class.java)
            assertTrue(driver.activity is PaymentCardSettingsActivity)
        }
    }
}
