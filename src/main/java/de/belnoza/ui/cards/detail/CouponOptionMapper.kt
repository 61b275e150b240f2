package de.belnoza.ui.cards.detail

import priderel.LoyaltyCardPlus
import common.monad.Option

internal class CouponOptionMapper(private val viewModel: CardDetailViewModel) :
        Fk.n_2<Option<LoyaltyCardPlus>, Bk.f_2<Option<CardDetailViewState.CouponsItemState>>> {

    override fun apply(cardOption: Option<LoyaltyCardPlus>): Bk.f_2<Option<CardDetailViewState.CouponsItemState>> {
        val card = cardOption.value
        // Without a card there is nothing to query, so the coupon section stays empty; otherwise
        // every coupon state goes through CouponStateMapper.
        return when {
            card == null -> Bk.f_2.u(Option.None)
            else -> viewModel.alreLinService
                    .get()
                    .getCouponStates(card)
                    .v(CouponStateMapper(viewModel))
        }
    }
}
