package de.belnoza.ui.giftcards.productdetail

import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * Buying a gift card from the store tab: an anonymous user is asked to sign up, an account without a phone number to
 * add one; then the amount, the recipient, a new payment card and the terms, and "Buy" has the card tokenised by the
 * card-payment service, which refuses it (the app has no merchant account with it): the error is shown and no order
 * is written.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class GiftCardProductDetailActivityTest {

    @Test
    fun buyingAGiftCardNeedsAnAccountWithAPhoneAndPaysWithTheTypedCard() {
        val driver = AppDriver()
        shadowOf(driver.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        driver.launchToMain()
        driver.click("Gift cards")
        driver.waitFor(MainActivity::class.java, "City Books", 30000).click("City Books")
        driver.waitFor(GiftCardProductDetailActivity::class.java, "Log in or sign up to buy gift cards.", 30000)
        driver.shot(java.io.File("target/start/giftcard-product.png"))
        assertTrue(driver.texts().toString(), "Log in or sign up to buy gift cards." in driver.texts())

        // sign-up with an e-mail and its code; back on the product the phone number is asked for
        val email = "kim-" + UUID.randomUUID() + "@example.org"
        driver.click("Sign up with email").waitFor(AccountRegisterEmailActivity::class.java)
            .type("@a2_sign_up_enter_mail", email).click("Next").waitFor(AccountRegisterEmailActivity::class.java, "Enter the code")
            .type("@a2_sign_up_code_input", driver.backend.outbox().to(email).last().code).click("Next")
            .waitFor(GiftCardProductDetailActivity::class.java, "Add your phone number to your account to buy gift cards.")
        assertTrue(driver.texts().toString(), "Add phone number" in driver.texts())

        // the account's MFA phone, registered and confirmed with its SMS code as the phone-number screen does
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        val phone = PhoneNumberUtil.getInstance().parse("0412 345 678", "AU")
        val process = accounts.registerMfaPhone(phone).blockingGet()
        accounts.confirmMfaPhone(phone, process.processId, driver.backend.outbox().to("+61412345678").last().code).blockingGet()
        driver.back().waitFor(MainActivity::class.java, "City Books").click("City Books")
            .waitFor(GiftCardProductDetailActivity::class.java, "€50.00 for €50.00", 30000)

        driver.click("€50.00 for €50.00").click("For someone else").waitForView("@recipient_message").type("@recipient_message", "Happy birthday")
            .type("@funding_card_number", "4242424242424242").type("@funding_card_expiry", "1229")
            .type("@funding_card_cvv", "123").type("@funding_card_holder", "Kim Example")
        // "Buy" without the terms accepted only asks for them
        driver.click("Buy").waitForView(driver.app.getString(R.string.gift_card_accept_terms_error))
        assertTrue(driver.texts().toString(), driver.app.getString(R.string.gift_card_accept_terms_error) in driver.texts())

        // (the Buy button's action takes the accepted terms from the screen's state, which the view model builds on its own
        // thread: the state without the terms error has them)
        driver.click("@terms_checkbox")
            .waitUntil(what = "the terms accepted") { driver.app.getString(R.string.gift_card_accept_terms_error) !in driver.texts() }
            .click("Buy")
            .waitFor(GiftCardProductDetailActivity::class.java, driver.app.getString(R.string.gift_card_funding_card_declined))
        driver.shot(java.io.File("target/start/giftcard-buy.png"))
        assertTrue(driver.texts().toString(), driver.app.getString(R.string.gift_card_funding_card_declined) in driver.texts())
        assertTrue("€50.00" in driver.texts() && "Buy" in driver.texts())
        val orders = (AppComponent.instance as AppComponentImpl).giftCardProductServiceProvider.get().observeOrders().blockingFirst()
        assertEquals(emptyList<Any>(), orders)
    }
}
