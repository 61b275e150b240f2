/*
 * When invoked, sends the card's terms to the detail view model.
 */
package de.belnoza.ui.giftcards.detail

import model.GiftCardDetails

class OpenTermsAction(
    private val viewModel: GiftCardDetailViewModel,
    private val info: GiftCardDetails,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendAction(DetailAction.OpenTerms(info.terms, null))
    }
}
