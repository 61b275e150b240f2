/*
 * Copies the common redemption PIN to the clipboard through the view model; a null PIN does
 * nothing.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardCommonRedemptionDetails

internal class ApplyNonNullDetailF(
    private val it: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val pin = it.pin
        pin?.let { viewModel.copyToClipboard(it) }
    }
}
