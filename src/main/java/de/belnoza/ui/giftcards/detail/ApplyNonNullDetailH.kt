/*
 * Copies the online redemption code to the clipboard through the view model, and skips the copy
 * when the code is null.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

internal class ApplyNonNullDetailH(
    private val termsInfo: GiftCardOnlineRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val code = termsInfo.code
        code?.let { viewModel.copyToClipboard(it) }
    }
}
