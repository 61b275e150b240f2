/*
 * Turns a service AlreLinState into the AlreLinUiState the screen draws, using the current filter
 * selection, a style provider and an about-hint flag. Loading and Waiting both become ShowLoading.
 * Available goes through composeAvailableState, which checks for an empty list before running the
 * two filterBy passes.
 */
@file:JvmName("AlreLinUiStateKt")

package de.belnoza.ui.cards.detail.fragments.alrelin

import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.filterBy
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState

fun AlreLinState.toUiState(
        filterState: FilterState,
        styleProvider: StoreStyleProvider,
        showAboutHint: Boolean
): AlreLinUiState = when (this) {
    is AlreLinState.NotAvailable -> AlreLinUiState.NotAvailable
    is AlreLinState.RequestLogin -> AlreLinUiState.ShowLogin(mode)
    is AlreLinState.Loading -> AlreLinUiState.ShowLoading(mode)
    is AlreLinState.Available -> composeAvailableState(filterState, styleProvider, showAboutHint)
    is AlreLinState.Waiting -> AlreLinUiState.ShowLoading(LoadingMode.Normal)
}

/**
 * The empty check runs on the unfiltered list, so if the filters remove every coupon, ShowCoupon
 * with an empty list is returned, not ShowEmptyCoupon.
 */
private fun AlreLinState.Available.composeAvailableState(
        filterState: FilterState,
        styleProvider: StoreStyleProvider,
        showAboutHint: Boolean
): AlreLinUiState = when {
    alreLinList.isEmpty() -> AlreLinUiState.ShowEmptyCoupon(
            styleProvider = styleProvider,
            showLogout = !syncedConfig.data.auto_login_supported
    )
    else -> {
        // The coupon-state filter runs first and the category filter runs on its result. For
        // example, isActiveCouponState false and isActiveCategories true still gives
        // showFilterHint true.
        AlreLinUiState.ShowCoupon(
                couponList = alreLinList
                        .filterBy(filterState.couponsState, filterState.isActiveCouponState)
                        .filterBy(filterState.categoriesEnabled, filterState.isActiveCategories),
                styleProvider = styleProvider,
                showLogout = !syncedConfig.data.auto_login_supported,
                showAboutHint = showAboutHint,
                showFilterHint = (filterState.isActiveCouponState || filterState.isActiveCategories)
        )
    }
}
