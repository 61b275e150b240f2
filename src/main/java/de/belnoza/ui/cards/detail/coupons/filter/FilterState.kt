package de.belnoza.ui.cards.detail.coupons.filter

import android.os.Parcelable
import coupon.CouponState
import kotlinx.parcelize.Parcelize

/**
 * Parcelable filter selection holding the chosen coupon state, the categories switched off and the
 * search text.
 */
@Parcelize
data class FilterState(
    val couponsState: CouponState,
    val categoriesDisabled: Set<String>,
    val searchText: String
): Parcelable {
    /**
     * Builds the unfiltered default: all coupons, no disabled categories and an empty search.
     */
    constructor(): this(
        couponsState = CouponState.ALL,
        categoriesDisabled = setOf(),
        searchText = ""
    )
}
