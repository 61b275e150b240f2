package de.belnoza.pay.ui.topup

import android.app.Activity
import android.content.Intent
import backend.launchToMain
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingCardActivity
import de.belnoza.pay.ui.topup.methodselection.TopUpMethodSelectionActivity
import org.junit.Assert.assertEquals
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
class TopUpActivityTest {

    @Test
    fun aRefusedCardIsNotAddedAndBankTransferShowsTheAccountsIban() {
        val driver = AppDriver().launchToMain()

        driver.open(Intent(driver.app, TopUpActivity::class.java))
        driver.waitFor(TopUpActivity::class.java, "Choose a top-up method", 60000)
        driver.click("@fundingSourceArrow")

        // no funding card yet, bank transfer, and no Google Pay on this device
        driver.waitFor(TopUpMethodSelectionActivity::class.java, "Bank transfer", 60000)
        assertTrue(driver.texts().toString(), "Add a card" in driver.texts())
        assertFalse(driver.texts().toString(), "Google Pay" in driver.texts())

        // the card acquirer refuses the card: the form says so and no card is added
        driver.click("Add a card")
        driver.waitUntil(60000, "add card screen") { driver.activity is TopUpAddFundingCardActivity && driver.shows("@card_number") }
        driver.type("@card_number", "4242424242424242")
        driver.type("@expiry_date", "1230")
        driver.type("@cvv", "123")
        driver.click("Add card")
        driver.waitUntil(30000, "refusal shown") { "Something went wrong. Please try again later." in driver.texts() }
        driver.back()
        driver.waitFor(TopUpMethodSelectionActivity::class.java, "Bank transfer", 60000)
        assertFalse(driver.texts().toString(), "4242 4242 4242 4242" in driver.texts())

        // bank transfer opens the account's bank account and chooses it (the row, below its section title of the same text);
        // back on the top-up screen, which shows where to send the money
        driver.click("Free, arrives in 1–2 working days")
        driver.waitFor(TopUpActivity::class.java, "Your personal IBAN", 60000)
        driver.waitUntil(30000, "IBAN shown") { driver.texts().any { it.matches(Regex("DE\\d{20}")) } }
        val screen = driver.activity

        driver.click("Done")
        driver.waitUntil(10000, "top-up screen closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
