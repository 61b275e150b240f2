package de.belnoza.ui.cards.detail

import app.alrelin.AlreLinState
import coupon.CouponFilter
import dto.Coupon
import dto.CouponStatus
import extensions.toEpochMillis
import app.logging.Logger2
import common.monad.Option

/**
 * Maps an incoming [AlreLinState] into the [CardDetailViewState.CouponsItemState]
 * object to be displayed in the view.
 */
internal class CouponStateMapper(private val viewModel: CardDetailViewModel) :
        Fk.n_2<AlreLinState, Option<CardDetailViewState.CouponsItemState>> {

    /**
     * A null result becomes Option.None, so NotAvailable hides the coupon section, while Waiting
     * still shows it empty.
     */
    override fun apply(couponState: AlreLinState): Option<CardDetailViewState.CouponsItemState> {
        Logger2.log("CardDetailViewModel: coupon State changed to $couponState")

        val couponItemState = when (couponState) {
            AlreLinState.NotAvailable -> {
                null
            }
            AlreLinState.Waiting -> {
                CardDetailViewState.CouponsItemState.Empty
            }
            is AlreLinState.RequestLogin -> {
                // Only LoginFailure asks the user to log in; every other error shows its message,
                // and all of them keep the same click target.
                when (couponState.error) {
                    RequestLoginError.LoginFailure ->
                        CardDetailViewState.CouponsItemState.RequiresLogin(
                                viewModel::openCouponDetails
                        )
                    RequestLoginError.Timeout ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.error_connectivity,
                                viewModel::openCouponDetails
                        )
                    RequestLoginError.SyncFailure ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.error_sync,
                                viewModel::openCouponDetails
                        )
                    RequestLoginError.BadLoginData ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.error_bad_login_data,
                                viewModel::openCouponDetails
                        )
                }
            }
            is AlreLinState.Loading -> {
                CardDetailViewState.CouponsItemState.Loading(
                        couponState.state
                )
            }
            is AlreLinState.Available -> {
                val filter = CouponFilter.ALL
                val coupons = couponState.coupons

                // A coupon with no resource counts as inactive.
                val activeCount = coupons.filter {
                    (it.resource?.data as Coupon?)?.status == CouponStatus.Active
                }.size

                // A coupon is new only when created strictly after lastUpdated; one created at
                // exactly that millisecond is not.
                val unseenCount = coupons.count {
                    couponState.lastUpdated < it.metadata.stamp.created.toEpochMillis()
                }

                // totalCoupons counts every coupon regardless of status, so it is never below
                // activeCoupons.
                CardDetailViewState.CouponsItemState.Available(
                        activeCoupons = activeCount,
                        totalCoupons = coupons.size,
                        newCoupons = unseenCount,
                        onClick = viewModel::openCouponDetails
                )
            }
        }

        return Option.ofNullable(couponItemState)
    }
}
