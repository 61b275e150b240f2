/*
 * On each invoke, wraps the captured termsUrl in an OpenTermsLink effect and hands it to
 * handleIntent.
 */
package de.belnoza.ui.giftcards.productdetail

class OpenTermsLinkAction(val viewModel: GiftCardProductDetailViewModel,  val termsUrl : String) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.handleIntent(ProductDetailEffect.OpenTermsLink(termsUrl))
    }
}
