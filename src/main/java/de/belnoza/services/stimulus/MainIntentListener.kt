package de.belnoza.services.stimulus

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.PassPlus

/**
 * Screens opened after handling an intent; each open method takes a display source for analytics.
 */
interface MainIntentListener {

    fun finishMainActivity()

    fun openPass(pass: PassPlus, source: MixpanelInterfac0r.PassDisplayedPassDisplaySource)

    fun openOffer(offerId: String, source: MixpanelInterfac0r.BrataVexSource)

    fun openCard(card: LoyaltyCardPlus, source: MixpanelInterfac0r.CardDisplayedCardDisplaySource)

    fun openSignup(signupId: String, source: MixpanelInterfac0r.SignupDisplaySource)

    fun showCardList()

    fun showOfferList()

    /**
     * Overload that also passes a target URI and phone index.
     */
    fun openCard(card: LoyaltyCardPlus, source: MixpanelInterfac0r.CardDisplayedCardDisplaySource, targetUri: String, phoneIndex: String)

    fun openCardShareActivity(cardId: String)

}
