/*
 * Copies the in-store redemption PIN to the clipboard through the view model when invoked. A null
 * PIN is ignored.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardInStoreRedemptionDetails

class CopyInStorePinAction(
    private val cardData: GiftCardInStoreRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        cardData.pin?.let {
            viewModel.copyToClipboard(it)
        }
    }
}
