/*
 * Content block that captures a loaded product detail state. Unless the 0x51 mask check takes the
 * early-exit path, it shows that state's product header through
 * GiftCardProductDetailScreen.showProductHeader, always with changed 8.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import app.ui.pass.b_2

class ProductDetailAuxItemLambda(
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
            GiftCardProductDetailScreen.showProductHeader(
                productDetailState = productDetailState,
                composer = composer,
                changed = 8,
            )
        }
    }
}
