/*
 * Sends an OpenTerms action with the online redemption link's URI and a null code. When the card
 * has no redemption link, nothing is sent.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

class ShowOfferAction(
    private val cardData: GiftCardOnlineRedemptionDetails,
    private val eventSink: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        cardData.redemptionLink?.let {
            eventSink.sendAction(
                DetailAction.OpenTerms(
                    it.uri,
                    null
                )
            )
        }
    }
}
