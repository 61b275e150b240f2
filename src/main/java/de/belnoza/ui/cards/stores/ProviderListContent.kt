/*
 * Composable that hands the store list items to showProviderList, padded by the scaffold's insets,
 * and makes scrolling clear focus and hide the keyboard.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import kotlinx.collections.immutable.ImmutableList
import app.ui.selectprovider.ProviderListUiState
import providers.showProviderList

@Composable
fun ProviderListContent(
    items: ImmutableList<StoreListItem>,
    isDarkIconShown: Boolean,
    state: State<ProviderListUiState?>,
    view: ComposeView,
    paddingValues: PaddingValues,
) {
    // isDarkIconShown is passed as the isScrolling flag; the callback reads state.value only when
    // invoked, so a scroll always sees the latest state.
    showProviderList(
        providers = items,
        isScrolling = isDarkIconShown,
        onScroll = ClearFocusAction(state = state, view = view),
        modifier = Modifier.padding(paddingValues = paddingValues),
    )
}
