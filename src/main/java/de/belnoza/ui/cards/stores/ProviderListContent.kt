package de.belnoza.ui.cards.stores

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import kotlinx.collections.immutable.ImmutableList
import app.ui.selectprovider.ProviderListUiState
import ui.stores.providers.ProviderList

/**
 * Takes the State holder instead of its value so ClearFocusAction reads the current state at click
 * time.
 */
@Composable
fun ProviderListContent(
    items: ImmutableList<StoreListItem>,
    isDarkIconShown: Boolean,
    state: State<ProviderListUiState?>,
    view: ComposeView,
    paddingValues: PaddingValues,
) {
    ProviderList(
        items = items,
        isDark = isDarkIconShown,
        onClearFocus = ClearFocusAction(state = state, view = view),
        modifier = Modifier.padding(paddingValues = paddingValues),
    )
}
