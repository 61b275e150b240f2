package de.belnoza.ui.cards.detail

import app.logging.Logger2
import app.util.monad.Option

/**
 * Logs errors from the coupons feed and returns an empty option instead.
 */
internal class CouponErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Option<CardDetailViewState.CouponsItemState>> {
    override fun apply(error: Throwable): Option<CardDetailViewState.CouponsItemState> {
        Logger2.error(error, "CardDetailViewModel: error in coupons feed")
        // Returning None hides the coupon section instead of showing an error.
        return Option.None
    }

    companion object {
        val INSTANCE = CouponErrorHandler()
    }

}
