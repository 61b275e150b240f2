/*
 * Pairs a fixed order with each emitted product lookup. A product with null data becomes a null
 * second element; otherwise it is re-wrapped with the same path and non-null data.
 */
package giftcard

import app.sync6.SyncedData
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct

class OrderProductPairing(
    private val order: SyncedData<FundingCardBasedGiftCardOrder>
) : io.reactivex.rxjava3.functions.Function<SyncedData<GiftCardProduct?>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> {
    override fun apply(
        product: SyncedData<GiftCardProduct?>
    ): Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?> {
        return Pair(order, product.data?.let { SyncedData(product.path, it) })
    }
}
