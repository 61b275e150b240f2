/*
 * When invoked, hands the card's redemption code to the detail view model for copying to the
 * clipboard.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardCommonRedemptionDetails

class ApplyInfoTextAction(
    private val cardDetails: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null code means nothing is copied.
        cardDetails.code?.let { viewModel.copyToClipboard(it) }
    }
}
