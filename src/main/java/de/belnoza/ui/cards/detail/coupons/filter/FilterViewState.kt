/*
 * Defines the filter screen's UI state as a sealed hierarchy with one variant holding filter
 * state, style, category names and an optional logout callback.
 */
package de.belnoza.ui.cards.detail.coupons.filter

import app.cards.base.ProviderStyleSource
import ui.mvi.UiState

sealed class FilterViewState : UiState() {

    data class ShowFilterAndResults(
        val filterState: FilterState,
        val styleProvider: ProviderStyleSource,
        val availableCategories: List<String>,
        val logoutClicked: (() -> Unit)?
    ) : FilterViewState()
}
