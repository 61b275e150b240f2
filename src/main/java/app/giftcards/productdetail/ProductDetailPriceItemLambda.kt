/*
 * Content block that shows the amount selection for the loaded state's productSelection, always
 * with changed 8, unless the 0x51 mask check takes the early-exit path.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import app.ui.pass.b_2

class ProductDetailPriceItemLambda(
    private val productDetailState: ProductDetailUiState.Loaded,
) : Function3<b_2, w0.k_2, Int, Unit> {
    override fun invoke(
        items: b_2,
        composer: w0.k_2,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.x()
        } else {
            GiftCardProductDetailScreen.showAmountSelection(
                productDetailState = productDetailState.productSelection,
                composer = composer,
                changed = 8
            )
        }
    }
}
