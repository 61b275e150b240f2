/*
 * Copies the online redemption PIN to the clipboard through the view model when invoked. A null
 * PIN is ignored.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

class CopyOnlinePinAction(
    private val cardData: GiftCardOnlineRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        cardData.pin?.let {
            viewModel.copyToClipboard(it)
        }
    }
}
