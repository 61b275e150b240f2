/*
 * Turns an incoming Option of a coupon into a detail state: a present coupon becomes a Coupon
 * state, and an absent one is logged and becomes MissingCouponState. On the first present coupon
 * it also builds a stream from the card's points and coupon observables with StateCombiner. It
 * passes that stream with both handlers to r50.a_2.c and adds the result to the view model's
 * disposables. The view model's hasLoaded flag is the shared state that gates this.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import app.card.combine.StateCombiner
import app.alrelin.AlreLin
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import coupondetail.CouponLoadErrorHandler
import coupondetail.CouponLoadedHandler
import logging.Logger
import x40.s_2

/**
 * Maps an Option of a coupon to a CouponDetailState; an absent coupon becomes MissingCouponState.
 */
class CouponDetailMapper<T, R>(val viewModel: CouponDetailViewModel) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // The unchecked cast means apply only works on an Option of AlreLin; any other input fails
        // here with a ClassCastException.
        return ((t as Option<AlreLin>).getOrNull()?.let { coupon ->
            if (!viewModel.hasLoaded) {
                // The flag is set before the stream is built, so later emissions that carry a
                // coupon do not start a second one.
                viewModel.hasLoaded = true
                viewModel.disposables.c(
                    r50.a_2.c(
                        s_2.n(
                            viewModel.pointsService.observePoints(viewModel.card).o(),
                            viewModel.alreLinService.observeCoupons(viewModel.card).o(),
                            StateCombiner
                        )
                            .k(u50.a_2.b)
                            .h(w40.a_2.a()),
                        CouponLoadErrorHandler,
                        CouponLoadedHandler(viewModel, coupon)
                    )
                )
            }
            // Every present coupon yields this state, whether or not this call started loading.
            CouponDetailState.Coupon(coupon, viewModel.styleProvider)
        } ?: run {
            // A missing coupon is logged as an error and shown as MissingCouponState instead of throwing.
            Logger.e(
                AssertionError("Coupon does not exist!"),
                "CardDetailCouponDetailViewModel: tried to open a coupon that does not exist"
            )
            CouponDetailState.MissingCouponState
        }) as R
    }
}
