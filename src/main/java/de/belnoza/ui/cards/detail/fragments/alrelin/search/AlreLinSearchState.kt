/*
 * Describes what the search list shows: either a list of coupons with the style provider used to
 * draw them, or an empty result.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search

import de.belnoza.base.UiState
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.ui.cards.StoreStyleProvider

sealed class AlreLinSearchState : UiState() {
    data class ShowCoupon(
        val couponList: List<AlreLin>,
        val styleProvider: StoreStyleProvider
    ) : AlreLinSearchState()

    object ShowEmptyCoupon : AlreLinSearchState()
}
