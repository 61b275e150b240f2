/*
 * Pairs one fixed order with each product passed to apply, filling both halves of the nullable
 * pair type; the order half is never null.
 */
package app.factory

import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import sync.SyncedData

class PairWithOrderMapper(val order: SyncedData<FundingCardBasedGiftCardOrder>) :
    Fk.n_2<SyncedData<GiftCardProduct>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> {
    override fun apply(product: SyncedData<GiftCardProduct>): Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?> {
        return Pair(order, product)
    }
}
