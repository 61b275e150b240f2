/*
 * Calls GiftCardProductDetailScreen.showPaymentMethods again with the captured funding card list,
 * retry callback and stored change bits each time it is invoked.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

/** Restart block that recomposes the payment methods section. */
class ProductDetailBodyContent(
    private val productDetailState: ProductDetailUiState.Loaded.FundingCardsList,
    private val onRetry: Function0<Unit>,
    private val changedBits: Int,
) : Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, i: Int) {
        // Bit 1 is set before the bits go through w0.c2_2.a, for example 0x10 becomes 0x11.
        val changed = w0.c2_2.a(changedBits or 1)
        GiftCardProductDetailScreen.showPaymentMethods(
            productDetailState = productDetailState,
            onRetry = onRetry,
            composer = composer,
            changed = changed
        )
    }
}
