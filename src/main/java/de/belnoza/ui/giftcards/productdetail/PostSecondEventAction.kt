/*
 * Sends an OpenTermsLink action, carrying the identifier given at construction, through the view
 * model's sendAction.
 */
package de.belnoza.ui.giftcards.productdetail

class PostSecondEventAction(
    private val viewModel: GiftCardProductDetailViewModel,
    private val identifier: String
) : () -> (Unit) {
    override fun invoke() {
        viewModel.sendAction(
            GiftCardProductDetailAction.OpenTermsLink(
                identifier
            )
        )
    }
}
