/*
 * For a present card, switches to the coupon service's state stream for that card and maps each
 * state through CouponStateMapper. With no card it emits a single empty option and completes, so
 * no coupon state is ever requested.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

internal class CouponOptionMapper(private val viewModel: CardDetailViewModel) :
        Function<Option<LoyaltyCardPlus>, Flowable<Option<CardDetailViewState.CouponsItemState>>> {

    override fun apply(cardOption: Option<LoyaltyCardPlus>): Flowable<Option<CardDetailViewState.CouponsItemState>> {
        val card = cardOption.getOrNull()
        return when {
            card == null -> Flowable.just(Option.None)
            else -> viewModel.alreLinService
                    .get()
                    .observeState(card)
                    .map(CouponStateMapper(viewModel))
        }
    }
}
