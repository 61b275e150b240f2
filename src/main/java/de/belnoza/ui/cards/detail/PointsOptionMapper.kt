/*
 * For a present card, follows the points service state for that card and maps each state through
 * PointsStateMapper. With no card it emits a single empty option and completes. Because map is
 * used, each points state produces exactly one block state.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option

internal class PointsOptionMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<Option<LoyaltyCardPlus>, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.PointsItemState>>> {

    override fun apply(cardOption: Option<LoyaltyCardPlus>): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.PointsItemState>> {
        val card = cardOption.getOrNull()
        return when {
            card == null -> io.reactivex.rxjava3.core.Flowable.just(Option.None)
            else -> viewModel.pointsService
                    .get()
                    .getState(card)
                    .map(PointsStateMapper(viewModel))
        }
    }
}
