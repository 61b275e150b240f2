package de.belnoza.ui.giftcards.claim

import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity
import de.belnoza.ui.giftcards.account.GiftCardAccountRegistrationActivity
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.ui.main.InitActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * A gift card link given to the launcher: the claim screen shows the sent gift, claiming it asks an anonymous user to
 * sign up first, then the backend hands the gift card to the account and the app opens it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class GiftCardClaimActivityTest {

    @Test
    fun aSentGiftCardIsClaimedAfterSigningUpAndOpens() {
        val app = AppDriver()
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        app.launchToMain()
        // the link of the gift in backend/catalog.json, as the e-mail to the recipient has it
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://app.cards.example/claim-gift-card/7f3a9c2e-city-books"))
            .setClassName(app.app.packageName, InitActivity::class.java.name))
        app.waitFor(GiftCardClaimActivity::class.java).waitFor(GiftCardClaimActivity::class.java, "CLAIM GIFT CARD")
        assertTrue(app.texts().toString(), "€50.00" in app.texts() && "Happy birthday, Robin!" in app.texts())

        // an anonymous user signs up first, with an e-mail and its code
        val email = "robin-" + java.util.UUID.randomUUID() + "@example.org"
        app.click("CLAIM GIFT CARD").waitFor(GiftCardAccountRegistrationActivity::class.java)
            .click("Sign up with e-mail").waitFor(AccountRegisterEmailActivity::class.java)
            .type("@a2_sign_up_enter_mail", email).click("Next").waitFor(AccountRegisterEmailActivity::class.java, "Enter the code")
            .type("@a2_sign_up_code_input", app.backend.outbox().to(email).last().code).click("Next")
            .waitFor(GiftCardClaimActivity::class.java, "CLAIM GIFT CARD")

        app.click("CLAIM GIFT CARD").waitFor(GiftCardClaimActivity::class.java, "Your gift card will be ready soon.")
        app.waitFor(GiftCardDetailActivity::class.java, "CB-50-XK7Q-93LM")
        app.shot(java.io.File("target/start/giftcard-claimed.png"))
        assertTrue(app.texts().toString(), "4821" in app.texts() && "6006 4912 3456 7890" in app.texts())
    }
}
