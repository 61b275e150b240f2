package app.giftcard.ui

import g70.o0_2
import ui.mvi.UiState

/**
 * Immutable store-screen snapshot; data-class equality compares all five fields.
 */
data class GiftCardStoreUiState(
    val showLoading: Boolean,
    val isSearching: Boolean,
    val shouldShowSearchIcon: Boolean,
    val listEntries: List<GiftCardProductsViewModel.Entry>,
    val shouldScrollToTop: o0_2<Boolean>
) : UiState()
