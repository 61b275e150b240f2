/*
 * Declares the callbacks through which main-activity intent handling acts. These cover finishing
 * the activity, showing the card or offer list, and opening a pass, offer, card, signup or
 * card-share screen. Each opened item is tagged with a Mixpanel source value.
 */
package de.belnoza.services.stimulus

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.PassPlus

interface MainIntentListener {

    fun finishMainActivity()

    fun openPass(pass: PassPlus, source: MixpanelInterface.PassDisplayedPassDisplaySource)

    fun openOffer(offerId: String, source: MixpanelInterface.BrataVexSource)

    fun openCard(card: LoyaltyCardPlus, source: MixpanelInterface.CardDisplayedCardDisplaySource)

    fun openSignup(signupId: String, source: MixpanelInterface.SignupDisplaySource)

    fun showCardList()

    fun showOfferList()

    /**
     * An openCard overload that also carries a target Uri string and a phone index.
     */
    fun openCard(card: LoyaltyCardPlus, source: MixpanelInterface.CardDisplayedCardDisplaySource, targetUri: String, phoneIndex: String)

    fun openCardShareActivity(cardId: String)

}
