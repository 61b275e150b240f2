/*
 * Passes an offer on only when it is present and its isActive is false; otherwise emits
 * Option.None, already wrapped in a Single.
 */
package app.push2

import io.reactivex.rxjava3.core.Single
import app.card.content.CardContent
import common.monad.Option

object OfferAvailabilityFilter : io.reactivex.rxjava3.functions.Function<Option<CardContent>, Single<Option<CardContent>>> {
    @Throws
    override fun apply(offer: Option<CardContent>): Single<Option<CardContent>> {
        return offer.value?.isActive .let {
            when (it) {
                false -> Single.just(offer)
                true -> Single.just(Option.None)
                // Null here means the Option held no offer.
                null -> Single.just(Option.None)
            }
        }
    }
}
