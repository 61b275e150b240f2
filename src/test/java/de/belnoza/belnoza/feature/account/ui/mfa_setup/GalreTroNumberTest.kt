package de.belnoza.belnoza.feature.account.ui.mfa_setup

import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * Setting up the MFA phone where buying a gift card asks for it: the number, then the SMS code sent to it; the account
 * has the phone then.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class GalreTroNumberTest {

    @Test
    fun phoneNumberWithSmsCode() {
        val app = AppDriver()
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        app.launchToMain()
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        // this device's account has an e-mail login (the sign-up that the store asks for first)
        val email = "mfa-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()

        app.click("Gift cards").waitFor(MainActivity::class.java, "City Books", 30000).click("City Books")
            .waitFor(GiftCardProductDetailActivity::class.java, "Add phone number", 30000).click("Add phone number")
            .waitFor(GalreTroNumberActivity::class.java, "Send code", 30000)
        // the submit button sends the number that the view model has parsed from the typing, on its own thread
        app.type("@phone_code_input_edit", "61").type("@phone_number_input_edit", "412 345 999")
            .waitUntil(what = "the parsed number") { (app.activity as GalreTroNumberActivity).viewModel.uiStates.value?.phoneNumber?.nationalNumber == 412345999L }
            .click("@phone_number_submit")
            .waitFor(GalreTroNumberActivity::class.java, "Verify", 30000)
        app.waitUntil(what = "the SMS") { app.backend.outbox().all().any { it.channel == "sms" } }
        val sms = app.backend.outbox().all().last { it.channel == "sms" }
        assertEquals("+61412345999", sms.to)
        app.type("@phone_verification_code", sms.code)
            .waitUntil(what = "the code") { (app.activity as GalreTroNumberActivity).viewModel.uiStates.value?.mfaCode?.code == sms.code }
            .click("@phone_verification_submit").waitFor(GiftCardProductDetailActivity::class.java)
        assertEquals(GiftCardProductDetailActivity::class.java, app.activity.javaClass)
        assertEquals("+61412345999", accounts.getMfaPhoneNumber().blockingFirst().getOrNull()?.phoneNumber)
        // the product screen, uncovered, offers the purchase now
        app.waitUntil(10000, "the purchase offered") { "€50.00 for €50.00" in app.texts() }
    }
}
