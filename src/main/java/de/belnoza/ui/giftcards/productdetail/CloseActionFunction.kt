/*
 * Wraps the CloseClicked action as a no-argument callback that forwards it to the view model.
 */
package de.belnoza.ui.giftcards.productdetail

class CloseActionFunction(
    private val viewModel: GiftCardProductDetailViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.sendAction(GiftCardProductDetailAction.CloseClicked)
    }
}
