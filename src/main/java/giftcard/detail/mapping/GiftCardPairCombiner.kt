package giftcard.detail.mapping

import app.functions.ThrowingBiFunction
import common.monad.Option
import sync.SyncedData
import app.model.FundingCardBasedGiftCardOrder

class GiftCardPairCombiner(
    private val giftCardSource: Option<SyncedData<FundingCardBasedGiftCardOrder>>
) : ThrowingBiFunction<SyncedData<*>, Option<*>, Pair<Option<SyncedData<FundingCardBasedGiftCardOrder>>, Any?>> {
    /**
     * p1 is not used. The order comes from the constructor, and only p2's value, possibly null, is
     * kept.
     */
    override fun apply(
        p1: SyncedData<*>,
        p2: Option<*>
    ): Pair<Option<SyncedData<FundingCardBasedGiftCardOrder>>, Any?> =
        Pair(Option.ofNullable(giftCardSource.value), p2.value)
}
