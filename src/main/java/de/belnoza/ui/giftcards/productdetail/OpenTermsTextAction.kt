/*
 * On each invoke, wraps the captured termsText in an OpenTermsText effect and hands it to
 * handleIntent.
 */
package de.belnoza.ui.giftcards.productdetail

class OpenTermsTextAction(val viewModel: GiftCardProductDetailViewModel, val termsText : String) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleIntent(ProductDetailEffect.OpenTermsText(termsText))
    }
}
