package de.belnoza.pay.ui.signup

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import backend.Catalog
import backend.launchToMain
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.wallet.common.model.MpaStatus
import de.belnoza.pay.ui.settings.PaymentCardSettingsActivity
import de.belnoza.pay.ui.signup.card.PaySignUpPaymentCardActivity
import de.belnoza.pay.ui.signup.funding.bank.PaySignUpBankActivity
import de.belnoza.pay.ui.signup.funding.methodselection.PaySignUpTopUpMethodSelectionActivity
import de.belnoza.pay.ui.signup.securedevice.PaySignUpSecureDeviceActivity
import de.belnoza.pay.ui.signup.userdata.PaySignUpUserDataActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpUserVerificationExplanationActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpVerificationActivity
import de.belnoza.services.dynamicfeatures.DjmReceiverProxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** The wallet SDK's new status, as it broadcasts it to the receiver the manifest names. */
private fun AppDriver.walletStatus(status: MpaStatus) = apply {
    app.sendBroadcast(Intent(app, DjmReceiverProxy::class.java)
        .putExtra(EventParameter.TYPE.name, Event.MPA_STATE_CHANGE as android.os.Parcelable)
        .putExtra(EventParameter.CAUSE.name, status as android.os.Parcelable))
    settle()
}

/** The sign-up's personal details, up to their review, with the country's ISO code [country]. */
private fun AppDriver.enterPersonalDetails(country: String) = apply {
    // the phone has no screen lock yet: the sign-up asks for one first; the user sets it in the system's settings
    waitFor(PaySignUpSecureDeviceActivity::class.java, "Set up screen lock")
    val secureDevice = activity
    click("Set up screen lock")
    val settings = startedElsewhere.last()
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
    shadowOf(secureDevice).receiveResult(settings, Activity.RESULT_CANCELED, null)

    waitFor(PaySignUpUserDataActivity::class.java, "Your name")
    type("@first_name_edit_text", "Erika").type("@last_name_edit_text", "Mustermann").click("Next")
    waitForView("Your date of birth")
    type("@day_edit_text", "12").type("@month_edit_text", "08").type("@year_edit_text", "1964").click("Next")
    waitForView("@address_search_edit_text")
    type("@address_search_edit_text", "Heidestraße 17").click("Next")
    waitForView("@street_edit_text")
    type("@postal_code_edit_text", "51147").type("@city_edit_text", "Köln").type("@country_edit_text", country).click("Next")
    waitForView("Check your details")
}

/**
 * Goes through the pay sign-up for [country] (a card country of backend/catalog.json) as a user does, the wallet SDK
 * answering as on a phone that can pay, until the ID check is done and the account has its payment card.
 */
fun AppDriver.signUpForPayCard(country: String = "de") = apply {
    Catalog.seed()
    open(Intent(app, PaySignUpActivity::class.java))
    enterPersonalDetails(country).click("Confirm")

    // the card is offered there (benefits step); the wallet SDK finds the phone able to pay: the card and its first top-up
    walletStatus(MpaStatus.ELIGIBLE)
    waitFor(PaySignUpPaymentCardActivity::class.java, "€0.00")
    click("Next")
    waitFor(PaySignUpTopUpMethodSelectionActivity::class.java)
    waitForView("Bank transfer")
    // Google Pay is not ready on this device, so it is not offered
    assertFalse(texts().toString(), "Google Pay" in texts())
    click("Bank transfer")
    waitFor(PaySignUpBankActivity::class.java)
    waitUntil(what = "bank details") { texts().any { it.matches(Regex("DE\\d{20}")) } }
    click("Done")
    waitFor(PaySignUpTopUpMethodSelectionActivity::class.java)
    click("Confirm")

    // the wallet registers: the ID check follows, a photo of the document and one of the face from the camera app
    walletStatus(MpaStatus.REGISTERED)
    waitFor(PaySignUpUserVerificationExplanationActivity::class.java, "Verify your identity")
    click("Next")
    waitFor(PaySignUpVerificationActivity::class.java)
    for (photo in 1..2) {
        waitUntil(what = "camera started for photo $photo") { startedElsewhere.count { it.action == MediaStore.ACTION_IMAGE_CAPTURE } == photo }
        val capture = startedElsewhere.last { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("data", thumbnail))
        settle()
    }
    waitFor(PaySignUpVerificationActivity::class.java, "Thank you")
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaySignUpActivityTest {

    @Test
    fun theSignUpForAnOfferedCountryEndsWithThePaymentCard() {
        val driver = AppDriver().launchToMain().signUpForPayCard()

        // the account has its card now: the card settings offer what needs one
        driver.open(Intent(driver.app, PaymentCardSettingsActivity::class.java))
        driver.waitFor(PaymentCardSettingsActivity::class.java, "Show PIN")
        assertTrue(driver.texts().toString(), "Monthly budget" in driver.texts())
        assertFalse(driver.texts().toString(), driver.shows("You have no payment card yet. Sign up for the card to use all settings."))
    }

    @Test
    fun aCountryWhereTheCardIsNotOfferedIsRefused() {
        val driver = AppDriver().launchToMain()
        Catalog.seed()
        driver.open(Intent(driver.app, PaySignUpActivity::class.java))
        driver.enterPersonalDetails("ch")
        assertTrue(driver.texts().toString(), "Erika Mustermann" in driver.texts())
        assertTrue(driver.texts().toString(), "Heidestraße 17\n51147 Köln\nCH" in driver.texts())

        // the pay backend offers the card in Germany and Austria only: back on the review, which says so
        driver.click("Confirm")
        driver.waitForView("The payment card is not available in your country.")
        assertTrue(driver.shows("Check your details"))
        assertFalse(driver.activity.isFinishing)
    }
}
