package de.belnoza.pay.ui.signup

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import backend.launchToMain
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity
import de.belnoza.pay.ui.signup.card.PaySignUpPaymentCardActivity
import de.belnoza.pay.ui.signup.funding.bank.PaySignUpBankActivity
import de.belnoza.pay.ui.signup.funding.methodselection.PaySignUpTopUpMethodSelectionActivity
import de.belnoza.pay.ui.signup.securedevice.PaySignUpSecureDeviceActivity
import de.belnoza.pay.ui.signup.userdata.PaySignUpUserDataActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpUserVerificationExplanationActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpVerificationActivity
import de.belnoza.ui.pay.signup.account.PaySignUpAccountRegistrationActivity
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
class PaySignUpActivityTest {

    @Test
    fun theSignUpTakesThePersonalDetailsUntilTheBackendRefusesTheCountry() {
        val driver = AppDriver().launchToMain()
        driver.open(Intent(driver.app, PaySignUpActivity::class.java))

        // the phone has no screen lock yet: the sign-up asks for one first
        driver.waitFor(PaySignUpSecureDeviceActivity::class.java, "Set up screen lock")
        val secureDevice = driver.activity
        driver.click("Set up screen lock")
        val settings = shadowOf(secureDevice).nextStartedActivityForResult
        shadowOf(driver.app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(secureDevice).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)

        // then the personal details, step by step
        driver.waitFor(PaySignUpUserDataActivity::class.java, "Your name")
        driver.type("@first_name_edit_text", "Erika").type("@last_name_edit_text", "Mustermann").click("Next")
        driver.waitForView("Your date of birth")
        driver.type("@day_edit_text", "12").type("@month_edit_text", "08").type("@year_edit_text", "1964").click("Next")
        driver.waitForView("@address_search_edit_text")
        driver.type("@address_search_edit_text", "Heidestraße 17").click("Next")
        driver.waitForView("@street_edit_text")
        assertTrue(driver.texts().toString(), "Heidestraße 17" in driver.texts())
        driver.type("@postal_code_edit_text", "51147").type("@city_edit_text", "Köln").type("@country_edit_text", "de").click("Next")
        driver.waitForView("Check your details")
        assertTrue(driver.texts().toString(), "Erika Mustermann" in driver.texts())
        assertTrue(driver.texts().toString(), "1964-08-12" in driver.texts())
        assertTrue(driver.texts().toString(), "Heidestraße 17\n51147 Köln\nDE" in driver.texts())

        // the pay backend takes the details but offers the card in no country: back on the review, which says so
        driver.click("Confirm")
        driver.waitForView("The payment card is not available in your country.")
        assertTrue(driver.shows("Check your details"))
        assertFalse(driver.activity.isFinishing)

        // the later steps, each started by its intent: without taken details the pay backend gives no token for the ID capture
        driver.open(Intent(driver.app, PaySignUpUserVerificationExplanationActivity::class.java))
        driver.waitFor(PaySignUpUserVerificationExplanationActivity::class.java, "Verify your identity")
        driver.click("Next")
        driver.waitFor(PaySignUpVerificationActivity::class.java)
        driver.waitForView("The verification could not be started.")
        assertTrue(driver.texts().toString(), "Try again" in driver.texts())

        // the card's first top-up by bank transfer: the account's bank account is opened and chosen
        driver.open(Intent(driver.app, PaySignUpPaymentCardActivity::class.java))
        driver.waitForView("€0.00")
        driver.click("Next")
        driver.waitFor(PaySignUpTopUpMethodSelectionActivity::class.java)
        driver.waitForView("Confirm")
        // Google Pay is not ready on this device, so it is not offered
        assertFalse(driver.texts().toString(), "Google Pay" in driver.texts())
        driver.click("Confirm")
        assertTrue(driver.texts().toString(), "Choose how to top up your card first." in driver.texts())
        driver.click("Bank transfer")
        driver.waitFor(PaySignUpBankActivity::class.java)
        driver.waitUntil(30000, "bank details") { driver.texts().any { it.startsWith("DE") } }
        driver.click("Done")
        driver.waitFor(PaySignUpTopUpMethodSelectionActivity::class.java)
        val selection = driver.activity
        driver.click("Confirm")
        assertTrue(selection.isFinishing)

        // the account step hands the e-mail to the account's registration
        driver.open(Intent(driver.app, PaySignUpAccountRegistrationActivity::class.java))
        driver.waitFor(PaySignUpAccountRegistrationActivity::class.java, "Create your account")
        driver.type("@email_edit_text", "erika@example.org").click("Next")
        driver.waitFor(AccountRegisterEmailActivity::class.java)
        assertEquals(AccountRegisterEmailActivity::class.java, driver.activity.javaClass)
        assertEquals("erika@example.org", driver.activity.intent.getStringExtra("email"))
    }
}
