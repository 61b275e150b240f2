/*
 * Sends OpenTerms with the online redemption link's uri and no color. When the link is null,
 * nothing is sent.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCardOnlineRedemptionDetails

internal class SendOpenUrlAction(
    private val termsInfo: GiftCardOnlineRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel
) : () -> Unit {
    override fun invoke() {
        termsInfo.redemptionLink?.let {
            viewModel.sendAction(
                ViewAction.OpenTerms(it.uri, null)
            )
        }
    }
}
