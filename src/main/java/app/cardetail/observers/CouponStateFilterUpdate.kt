/*
 * Copies the current FilterState with the new coupon state and passes it to
 * viewModel.filterState.d, keeping the other filter fields unchanged.
 */
package app.cardetail.observers

import alrelin.CouponState
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import de.belnoza.ui.cards.detail.coupons.filter.FilterState

class CouponStateFilterUpdate(val viewModel: CardDetailCouponsViewModel) : (CouponState) -> Unit {

    override fun invoke(couponState: CouponState) {
        with(viewModel.filterState) {
            d((l() as FilterState).copy(couponsState = couponState))
        }
    }
}
