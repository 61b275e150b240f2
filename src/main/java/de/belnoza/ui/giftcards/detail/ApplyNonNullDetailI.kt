/*
 * Copies the online redemption PIN to the clipboard through the view model, and skips the copy
 * when the PIN is null.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

internal class ApplyNonNullDetailI(
    private val termsInfo: GiftCardOnlineRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val pin = termsInfo.pin
        pin?.let { viewModel.copyToClipboard(it) }
    }
}
