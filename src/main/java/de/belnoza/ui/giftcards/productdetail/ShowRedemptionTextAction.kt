/*
 * On each invoke, wraps the captured redemption text in an OpenRedemptionText effect and hands it
 * to handleIntent.
 */
package de.belnoza.ui.giftcards.productdetail

class ShowRedemptionTextAction(val viewModel: GiftCardProductDetailViewModel, val redemptionText : String) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleIntent(ProductDetailEffect.OpenRedemptionText(redemptionText))
    }
}
