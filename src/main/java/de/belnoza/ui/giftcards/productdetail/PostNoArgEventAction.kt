/*
 * Sends the CloseClicked action through the view model's sendAction; the action carries no data.
 */
package de.belnoza.ui.giftcards.productdetail

class PostNoArgEventAction(
    private val viewModel: GiftCardProductDetailViewModel
) : () -> (Unit) {
    override fun invoke() {
        viewModel.sendAction(
            GiftCardProductDetailAction.CloseClicked
        )
    }
}
