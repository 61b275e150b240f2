/*
 * Copies the in-store redemption PIN to the clipboard through the view model; a null PIN is
 * skipped.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardInStoreRedemptionDetails

internal class ApplyNonNullDetailG(
    private val cardDetails: GiftCardInStoreRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val pin = cardDetails.pin
        pin?.let { viewModel.copyToClipboard(it) }
    }
}
