/*
 * Checks the card settings hub twice: once for an account with no payment card, listing which rows
 * it shows and where each leads, and once for an account that went through signUpForPayCard for
 * one country first. Every step opens a row with settingsRow, waits for the screen that row
 * starts, asserts on it, and goes back. Going back matters: settingsRow first waits for the hub,
 * so the next row is only found once the hub is on top again. The figures asserted in the second
 * test depend on the backend's catalog for the card's country.
 */
package de.belnoza.pay.ui.settings

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import backend.launchToMain
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.settings.benefits.BenefitDetailsActivity
import de.belnoza.pay.ui.settings.freeze.PaymentCardFreezeActivity
import de.belnoza.pay.ui.settings.fx.FxRatesActivity
import de.belnoza.pay.ui.settings.insurance.InsuranceDetailsActivity
import de.belnoza.pay.ui.settings.online.ShowCardNumberActivity
import de.belnoza.pay.ui.settings.pin.DisplayPinActivity
import de.belnoza.pay.ui.signup.signUpForPayCard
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

    /**
     * Checks for the title before each scroll, so a row that is already visible is clicked without
     * scrolling. Otherwise it scrolls to positions 0, 1, 2 and so on, settling after each, until
     * the row is shown. For example, with ten rows and the title at position 7, it scrolls to
     * positions 0 through 7, and the next check finds the row. If no position brings the title up,
     * the loop ends and click still runs.
     */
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
        // Shown only to an account without a card; the later assertions rely on this hint being
        // the second text.
        val hint = "You have no payment card yet. Sign up for the card to use all settings."
        driver.waitFor(PaymentCardSettingsActivity::class.java, hint)
        val texts = driver.texts()
        // take(4) fixes the order at the top of the hub: the screen title, the hint, the first
        // section heading and its first row.
        assertEquals(texts.toString(), listOf("Card settings", hint, "Security", "Freeze card"), texts.take(4))
        // PIN, auto top-up and budget need a card
        assertTrue(texts.toString(), "Show PIN" !in texts && "Auto top-up" !in texts && "Configuration" !in texts)

        // A row that needs no card still opens its screen, which then explains there is nothing to
        // freeze.
        driver.settingsRow("Freeze card")
        driver.waitFor(PaymentCardFreezeActivity::class.java)
        driver.waitForView("You have no payment card to freeze yet.")
        driver.back()

        driver.settingsRow("Your card benefits")
        driver.waitFor(BenefitDetailsActivity::class.java)
        assertTrue(driver.activity is BenefitDetailsActivity)
        driver.back()

        // the purchase protection without a card's country; its terms open in a viewer, at the address the pay backend gave
        driver.settingsRow("Purchase protection")
        // These are the coverage figures shown when there is no card country; the card holder test
        // expects 120 days and €2,500.00 instead.
        driver.waitFor(InsuranceDetailsActivity::class.java, "Covered for 90 days after the purchase")
        assertTrue(driver.texts().toString(), "Purchases up to €1,000.00 are covered" in driver.texts())
        driver.click("@insurance_details_terms")
        // The terms link is compared against the running backend's URL plus a path, so the address
        // comes from the backend and not from the app.
        driver.waitUntil(what = "the terms opened") {
            driver.startedElsewhere.any { it.action == Intent.ACTION_VIEW && it.dataString == driver.backend.backendUrl() + "pay/insurance/terms" }
        }
        driver.back()

        driver.settingsRow("Exchange rates")
        driver.waitFor(FxRatesActivity::class.java, "Exchange rates are not available.")
        // With no rates, the amount field is disabled, so nothing can be converted.
        assertFalse(driver.activity.findViewById<android.widget.EditText>(R.id.fx_rates_amount)!!.isEnabled)
        driver.back()

        // paying online: no card number, but the rate calculator
        driver.settingsRow("Pay online")
        driver.waitFor(ShowCardNumberActivity::class.java, "Your card number is not available yet.")
        driver.click("Exchange rate calculator")
        driver.waitFor(FxRatesActivity::class.java, "Exchange rates are not available.")
        // Back from the calculator returns to the card number screen, not the hub, so a second
        // back is needed before the next settingsRow.
        driver.back()
        driver.waitFor(ShowCardNumberActivity::class.java)
        driver.back()

        driver.settingsRow("Terms and conditions")
        // These terms open a fixed address outside the app; the test ends here without going back.
        driver.waitUntil(10000, "terms opened") { driver.startedElsewhere.any { it.dataString == "https://belnoza.example/pay/terms" } }
    }

    @Test
    fun aCardHolderSeesItsPinFreezesItsCardAndGetsItsCountrysTermsAndRates() {
        val driver = AppDriver().launchToMain().signUpForPayCard("de")
        driver.open(Intent(driver.app, PaymentCardSettingsActivity::class.java))

        driver.settingsRow("Show PIN")
        driver.waitFor(DisplayPinActivity::class.java, "Your card PIN")
        // The PIN arrives after the screen opens, so the test polls until the field holds exactly
        // four digits.
        driver.waitUntil(what = "the PIN") { driver.activity.findViewById<TextView>(R.id.pin_text)!!.text.matches(Regex("\\d{4}")) }
        driver.back()

        // the card stays frozen at the pay backend: the screen shows it so when opened again
        fun frozen() = driver.composeNodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        driver.settingsRow("Freeze card")
        driver.waitFor(PaymentCardFreezeActivity::class.java, "Card frozen")
        assertEquals(ToggleableState.Off, frozen().config[SemanticsProperties.ToggleableState])
        // Runs the node's click action directly instead of simulating a tap.
        frozen().config[SemanticsActions.OnClick].action!!.invoke()
        driver.waitUntil(what = "card frozen") { frozen().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        driver.back()
        // Leaving and reopening the screen shows that the frozen state is read back from the pay
        // backend, not kept by the screen.
        driver.settingsRow("Freeze card")
        driver.waitFor(PaymentCardFreezeActivity::class.java, "Card frozen")
        assertEquals(ToggleableState.On, frozen().config[SemanticsProperties.ToggleableState])
        driver.back()

        // the purchase protection and exchange rates of the card's country (backend/catalog.json)
        driver.settingsRow("Purchase protection")
        driver.waitFor(InsuranceDetailsActivity::class.java, "Covered for 120 days after the purchase")
        assertTrue(driver.texts().toString(), "Purchases up to €2,500.00 are covered" in driver.texts())
        driver.back()
        driver.settingsRow("Exchange rates")
        driver.waitFor(FxRatesActivity::class.java, "1 EUR = 1.0842 USD")
        // At the shown rate, 100 EUR × 1.0842 = 108.42 USD, which is the text checked next.
        driver.type("@fx_rates_amount", "100")
        assertTrue(driver.texts().toString(), "108.42 USD" in driver.texts())
    }
}
