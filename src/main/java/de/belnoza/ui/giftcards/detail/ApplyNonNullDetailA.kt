/*
 * Copies the common redemption code to the clipboard through the view model; a null code does
 * nothing.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardCommonRedemptionDetails

internal class ApplyNonNullDetailA(
    private val it: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        val code = it.code
        code?.let { viewModel.copyToClipboard(it) }
    }
}
