/*
 * These are the filter screen's states: either nothing to show, or the current FilterState with
 * the full list, its filtered subset and the store styling.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import de.belnoza.base.UiState
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.ui.cards.StoreStyleProvider

sealed class AlreLinFilterState : UiState() {
    object NotAvailable : AlreLinFilterState()
    data class ShowFilterAndResults(val filterState: FilterState,
                                    val alreLinList: List<AlreLin>,
                                    val filteredAlreLinList: List<AlreLin>,
                                    val styleProvider: StoreStyleProvider) : AlreLinFilterState()
}
