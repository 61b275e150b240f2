package giftcard.detail.mapping

import app.functions.ThrowingBiFunction
import common.monad.Option
import sync.SyncedData
import app.model.FundingCardBasedGiftCardOrder

class GiftCardPairCombiner(
    private val giftCardSource: Option<SyncedData<FundingCardBasedGiftCardOrder>>
) : ThrowingBiFunction<SyncedData<*>, Option<*>, Pair<Option<SyncedData<FundingCardBasedGiftCardOrder>>, Any?>> {
    /**
     * product is not used. The order comes from the constructor, and only giftCard's value, possibly
     * null, is kept.
     */
    override fun apply(
        product: SyncedData<*>,
        giftCard: Option<*>
    ): Pair<Option<SyncedData<FundingCardBasedGiftCardOrder>>, Any?> =
        Pair(Option.ofNullable(giftCardSource.value), giftCard.value)
}
