/*
 * On selection, wraps the variant's identifier with Option.of and passes it to selectedVariantCode
 * through d.
 */
package de.belnoza.ui.giftcards.productdetail

import app.model.GiftCardProductVariant
import app.util.monad.Option

class RecipientSelectedHandler(val viewModel: GiftCardProductDetailViewModel) :
    Function1<GiftCardProductVariant, Unit> {
    override fun invoke(p1: GiftCardProductVariant) {
        viewModel.selectedVariantCode.d(Option.of(p1.identifier))
    }
}
