package app.ui.selectprovider

import app.base.UiState
import de.belnoza.ui.cards.stores.StoreListItem
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, equality also compares the onScroll function.
 */
data class SelectProviderUiState(
    val providersContent: ImmutableList<StoreListItem>,
    val searchTerm: String?,
    val isSearchActive: Boolean,
    val onScroll: () -> Unit,
) : UiState()
