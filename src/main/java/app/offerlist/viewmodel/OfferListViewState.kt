/*
 * The offer list screen state, holding whether the refresh spinner shows and which rows to render.
 */
package app.offerlist.viewmodel

import ui.mvi.UiState

data class OfferListViewState(
    val showLoading: Boolean,
    val listEntries: List<OfferListItem>,
) : UiState()
