package de.belnoza.ui.giftcards.detail

import giftcard.GiftCardPlus
import app.util.monad.Option

/**
 * Pairs the value of the given option with the value of each incoming option.
 */
class ResultToPairMapper(private val source: Option<GiftCardPlus>) :
    b50.n_2<Option<GiftCardPlus>, Pair<GiftCardPlus, Any?>> {

    override fun apply(
        it: Option<GiftCardPlus>
    ): Pair<GiftCardPlus, Any?> {
        // source must be Some, or the cast throws. An empty incoming option yields null as the
        // second value.
        return Pair(
            (source as Option.Some<GiftCardPlus>).value,
            it.getOrNull()
        )
    }
}
