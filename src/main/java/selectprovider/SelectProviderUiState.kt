/*
 * Snapshot of what the provider screen renders, built by UiStateCombiner, which passes an empty
 * term outside search.
 */
package selectprovider

import de.belnoza.ui.cards.stores.StoreListItem
import ui.mvi.UiState
import y60.b_2

data class SelectProviderUiState(
    val providersContent: b_2<StoreListItem>,
    val searchTerm: String?,
    val isSearchActive: Boolean,
    val onScroll: () -> Unit
) : UiState()
