/*
 * Builds a Pair from two parts. The first element is the order captured at construction, rewrapped
 * with Option.of. The second is the gift card value from getOrNull, so it can be null.
 */
package giftcard4

import b50.b_2
import app.model.FundingCardBasedGiftCardOrder
import app.util.monad.Option
import app.sync6.SyncedData

class GiftCardCombiner(val cardState: Option<SyncedData<FundingCardBasedGiftCardOrder>>) : b_2<SyncedData<*>, Option<*>, Any> {
    override fun apply(syncedOrder: SyncedData<*>, giftCard: Option<*>): Any {
        return Pair(
            Option.of(cardState.getOrNull()),
            giftCard.getOrNull()
        )
    }
}
