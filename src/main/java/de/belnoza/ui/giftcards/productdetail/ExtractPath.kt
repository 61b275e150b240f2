/*
 * Maps a variant to its denomination amount, returned typed as Any.
 */
package de.belnoza.ui.giftcards.productdetail

import app.model.GiftCardProductVariant

object ExtractPath : Function1<GiftCardProductVariant, Any> {
    override fun invoke(p1: GiftCardProductVariant): Any {
        return p1.denomination.amount
    }
}
