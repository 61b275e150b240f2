package giftcard.claim

import common.monad.Option
import sync.SyncedData

/** Pairs the latest claim result with the latest gift card. */
internal object GiftClaimZipper :
    Fk.b_2<Option<SyncedData>, Pair<Any?, Any?>, Pair<Pair<Any?, Any?>, Option<SyncedData>>> {

    override fun apply(
        gift: Option<SyncedData>,
        claim: Pair<Any?, Any?>
    ): Pair<Pair<Any?, Any?>, Option<SyncedData>> {
        // The arguments arrive gift first, but the resulting pair puts the claim first.
        return Pair(claim, gift)
    }
}
