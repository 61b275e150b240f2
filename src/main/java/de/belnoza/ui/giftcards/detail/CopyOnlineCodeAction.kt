/*
 * Copies the online redemption code to the clipboard through the view model when invoked. A null
 * code is ignored.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

class CopyOnlineCodeAction(
    private val cardData: GiftCardOnlineRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        cardData.code?.let {
            viewModel.copyToClipboard(it)
        }
    }
}
