/*
 * Store screen state; only shouldShowSectionsAndHeader is a MutableState, so it changes without
 * copying the data class.
 */
package app.giftcard.ui

import androidx.compose.runtime.MutableState
import ui.mvi.UiState

data class GiftCardStoreUiState(
    val isLoading: Boolean,
    val isSearching: Boolean,
    val shouldShowSearchIcon: Boolean,
    val listEntries: List<GiftCardProductsViewModel.ListEntry>,
    val shouldShowSectionsAndHeader: MutableState<Boolean>
) : UiState()
