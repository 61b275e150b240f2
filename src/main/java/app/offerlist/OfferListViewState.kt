/*
 * Immutable screen state: whether the loading indicator shows, and the ordered rows to display.
 */
package app.offerlist

import app.base.UiState

data class OfferListViewState(
    val showLoading: Boolean,
    val listEntries: List<OfferListState>
) : UiState()
