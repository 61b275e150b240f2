/*
 * Converts each coupon service state into the coupons block state, or into a null state when
 * coupons are not available. Login states pick an error string resource by login mode, and every
 * clickable variant opens the view model's coupon details. For available coupons it counts the
 * active ones and the ones extracted after the last update.
 */
package de.belnoza.ui.cards.detail

import app.alrelin.AlreLinState
import app.extensions.toEpochMillis
import app.logging.Logger2
import app.model.AlreLinUserCouponStateType
import app.util.monad.Option
import de.belnoza.belnoza.R
import de.belnoza.services.cardlinkedcoupons.LoginMode

/**
 * Maps an incoming [AlreLinState] into the [CardDetailViewState.CouponsItemState]
 * object to be displayed in the view.
 */
internal class CouponStateMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<AlreLinState, Option<CardDetailViewState.CouponsItemState>> {

    override fun apply(couponState: AlreLinState): Option<CardDetailViewState.CouponsItemState> {
        Logger2.log("CardDetailViewModel: coupon State changed to $couponState")

        val couponItemState = when (couponState) {
            // Null here means there is no coupons block. Waiting instead gives the Empty variant,
            // so the two states are shown differently.
            AlreLinState.NotAvailable -> {
                null
            }
            AlreLinState.Waiting -> {
                CardDetailViewState.CouponsItemState.Empty
            }
            is AlreLinState.RequestLogin -> {
                // Normal asks for login without an error text. Each error mode shows its own
                // string resource, and all of them open coupon details.
                when (couponState.loginState) {
                    LoginMode.Normal ->
                        CardDetailViewState.CouponsItemState.RequiresLogin(
                                viewModel::openCouponDetails
                        )
                    LoginMode.ErrorLockout ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_lockout,
                                viewModel::openCouponDetails
                        )
                    LoginMode.ErrorCardNotActivated ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_not_activated,
                                viewModel::openCouponDetails
                        )
                    LoginMode.ErrorInvalidCredentials ->
                        CardDetailViewState.CouponsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_password,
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
                val coupons = couponState.alreLinList

                // Only coupons whose user state data is of ActiveType count. A null at any step of
                // the state chain counts as not active.
                val activeCount = coupons.filter {
                    it.state?.data?.state is AlreLinUserCouponStateType.ActiveType
                }.size

                // A coupon is new when its extracted date in epoch millis is after lastUpdated.
                // Example: with lastUpdated 1000, a coupon extracted at 1500 counts and one at 900
                // does not. A missing date becomes 0, so it never counts when lastUpdated is 0 or
                // more.
                val unseenCount = coupons.count {
                    couponState.lastUpdated < (it.value.data.extractedDate?.toEpochMillis() ?: 0L)
                }

                CardDetailViewState.CouponsItemState.Available(
                        activatedCoupons = activeCount,
                        totalCoupons = coupons.size,
                        newCoupons = unseenCount,
                        onCardClicked = viewModel::openCouponDetails
                )
            }
        }

        return Option.of(couponItemState)
    }
}
