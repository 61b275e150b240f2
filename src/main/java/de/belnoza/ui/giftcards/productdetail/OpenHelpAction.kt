/*
 * On each invoke, sends the OpenHelpPage effect to the view model's handleIntent.
 */
package de.belnoza.ui.giftcards.productdetail

class OpenHelpAction(val viewModel: GiftCardProductDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        val viewModel = viewModel
        viewModel.handleIntent(ProductDetailEffect.OpenHelpPage)
    }
}
