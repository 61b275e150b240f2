/*
 * Sends an OpenTermsText action, carrying the identifier given at construction, through the view
 * model's sendAction.
 */
package de.belnoza.ui.giftcards.productdetail

class PostThirdEventAction(
    private val viewModel: GiftCardProductDetailViewModel,
    private val identifier: String
) : () -> (Unit) {
    override fun invoke() {
        viewModel.sendAction(
            GiftCardProductDetailAction.OpenTermsText(
                identifier
            )
        )
    }
}
