/*
 * Translates the service's coupon state into the search screen's two cases, so the view never has
 * to deal with loading or login states.
 */
@file:JvmName("AlreLinSearchStateKt")

package de.belnoza.ui.cards.detail.fragments.alrelin.search

import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.ui.cards.StoreStyleProvider

/**
 * Waiting, NotAvailable, RequestLogin and Loading all map to the empty state, so a pending load
 * looks the same as no results.
 */
fun AlreLinState.toSearchState(styleProvider: StoreStyleProvider) = when (this) {
    is AlreLinState.Waiting, is AlreLinState.NotAvailable,
    is AlreLinState.RequestLogin, is AlreLinState.Loading -> {
        AlreLinSearchState.ShowEmptyCoupon
    }

    is AlreLinState.Available -> {
        // An Available state holding zero coupons also falls back to ShowEmptyCoupon, so this
        // mapping never produces an empty ShowCoupon.
        if (alreLinList.isEmpty()) {
            AlreLinSearchState.ShowEmptyCoupon
        } else {
            AlreLinSearchState.ShowCoupon(alreLinList, styleProvider)
        }
    }
}
