package de.belnoza.ui.cards.detail.coupons.filter

import app.base.UiState
import app.coupon.CouponDetailState

/**
 * UI state for the coupon filter. Its only variant carries the filter, style source, category
 * names and an optional logout action.
 */
sealed class CouponFilterViewState: UiState() {
    data class ShowFilterAndResults(
        val filterState: FilterState,
        val styleProvider: CouponDetailState,
        val availableCategories: List<String>,
        val logoutClicked: (() -> Unit)?
    ): CouponFilterViewState()
}
