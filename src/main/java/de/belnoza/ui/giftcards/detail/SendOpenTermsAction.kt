/*
 * Sends OpenTerms with the link's uri as the terms text and no color, so no color extra is added.
 */
package de.belnoza.ui.giftcards.detail

import app.model.Link

internal class SendOpenTermsAction(
    private val viewModel: GiftCardDetailViewModel,
    private val giftCard: Link
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(
            ViewAction.OpenTerms(
                giftCard.uri,
                null
            )
        )
    }
}
