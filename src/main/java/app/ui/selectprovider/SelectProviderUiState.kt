package app.ui.selectprovider

import app.base.UiState
import de.belnoza.ui.cards.stores.StoreListItem
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, equality also compares the onClearFocus function.
 */
data class ProviderListUiState(
    val items: ImmutableList<StoreListItem>,
    val query: String?,
    val isDarkIconShown: Boolean,
    val onClearFocus: () -> Unit,
) : UiState()
