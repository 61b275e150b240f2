/*
 * Pairs each emitted logo option with the order-and-product pair fixed at construction, logo
 * first. The return type narrows the interface's Pair<*, *>. It behaves the same as
 * LogoPairMapperAlt.
 */
package app.factory

import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import common.monad.Option
import sync.SyncedData

class LogoPairMapper(
    val pairFunction: Pair<SyncedData<FundingCardBasedGiftCardOrder>, SyncedData<GiftCardProduct>>,
) : Fk.n_2<Option<*>, Pair<*, *>> {
    override fun apply(logo: Option<*>): Pair<Option<*>, Pair<SyncedData<FundingCardBasedGiftCardOrder>, SyncedData<GiftCardProduct>>> =
        Pair(logo, pairFunction)
}
