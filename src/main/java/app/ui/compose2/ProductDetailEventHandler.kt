/*
 * Binds one product variant to the variant selection state, so that invoking the handler reports
 * that variant through onVariantSelected.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import app.model.GiftCardProductVariant

internal class ProductDetailEventHandler(
    private val model: GiftCardProductDetailContract.UiState.VariantSelection,
    private val event: GiftCardProductVariant,
) : () -> Unit {
    override fun invoke() {
        model.onVariantSelected(event)
    }
}
