/*
 * Calls GiftCardProductDetailScreen.showAmountSelection again for the captured product selection
 * state.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

/** Restart block that recomposes the amount selection. */
class ProductDetailPriceContent(
    private val productDetailState: ProductDetailUiState.Loaded.ProductSelection,
    private val changedBits: Int,
    
) : Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, i: Int) {
        // Sets bit 1 on the stored bits, for example 0 becomes 1, before w0.c2_2.a.
        val changed = w0.c2_2.a(changedBits or 1)
        GiftCardProductDetailScreen.showAmountSelection(
            productDetailState = productDetailState,
            composer = composer,
            changed = changed
        )
    }
}
