/*
 * Records the variant the user picks by storing its id, wrapped in Option, as the view model's
 * selected variant id.
 */
package de.belnoza.ui.giftcards.productdetail

import app.model.GiftCardProductVariant
import common.monad.Option

class GiftCardSelectedHandler(
    private val viewModel: GiftCardProductDetailViewModel
) : (GiftCardProductVariant) -> (Unit) {
    override fun invoke(it: GiftCardProductVariant) {
        viewModel.selectedVariantId.value = Option.fromNullable(
            it.id
        )
    }
}
