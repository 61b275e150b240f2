/*
 * Click action that reports the captured product variant to the selection state's
 * onVariantSelected callback.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import app.model.GiftCardProductVariant

class ProductDetailSelectAction(
    private val productDetailState: ProductDetailUiState.Loaded.ProductSelection,
    private val selectedProduct: GiftCardProductVariant,
) : Function0<Unit> {
    override fun invoke() {
        productDetailState.onVariantSelected(selectedProduct)
    }
}
