/*
 * Copies the common redemption details' PIN to the clipboard through the view model when invoked.
 * A null PIN does nothing.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardCommonRedemptionDetails

class ApplyCardFieldAction(
    private val cardData: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        cardData.pin?.let {
            viewModel.copyToClipboard(it)
        }
    }
}
