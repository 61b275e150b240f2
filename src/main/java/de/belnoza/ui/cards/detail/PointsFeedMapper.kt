/*
 * Turns an optional loyalty card into a stream: the card's points feed, mapped by
 * PointsStateMapper, or a single empty option when no card is present.
 */
package de.belnoza.ui.cards.detail

import functions.Function2
import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import operators.FlowableMap
import reactive.Flowable

/**
 * maps the card option to the points feed of the card
 */
class PointsFeedMapper<T, R>(private val viewModel: CardDetailViewModel) : Function2<T, R> {

    /**
     * The unchecked casts assume the input is an Option of LoyaltyCardPlus and that R accepts a
     * Flowable; other types throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R =
        ((t as Option<LoyaltyCardPlus>).getOrNull()?.let { card ->
            FlowableMap(viewModel.pointsService.get().getPointsFeed(card), PointsStateMapper(viewModel))
        } ?: Flowable.just(Option.None)) as R
}
