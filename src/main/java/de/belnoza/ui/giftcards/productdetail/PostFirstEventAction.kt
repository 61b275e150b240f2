/*
 * Sends an OpenRedemptionText action, carrying the identifier given at construction, through the
 * view model's sendAction.
 */
package de.belnoza.ui.giftcards.productdetail

class PostFirstEventAction(
    private val viewModel: GiftCardProductDetailViewModel,
    private val identifier: String
) : () -> (Unit) {
    override fun invoke() {
        viewModel.sendAction(
            GiftCardProductDetailAction.OpenRedemptionText(
                identifier
            )
        )
    }
}
