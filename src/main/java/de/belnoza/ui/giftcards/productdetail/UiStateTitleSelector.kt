/*
 * Maps a product variant to its denomination's value, typed Any? so it fits a generic selector.
 */
package de.belnoza.ui.giftcards.productdetail

import app.model.GiftCardProductVariant

object UiStateTitleSelector : Function1<GiftCardProductVariant, Any?> {
    override fun invoke(variant: GiftCardProductVariant): Any? {
        return variant.denomination.value
    }
}
