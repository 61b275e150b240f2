/*
 * Renders StoreList inside the given padding and hands it an action that runs the state's scroll
 * callback and then hides the keyboard.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import kotlinx.collections.immutable.ImmutableList
import selectprovider.SelectProviderUiState
import storelist.StoreList

@Composable
fun StoreListContent(
    items: ImmutableList<StoreListItem>,
    isEnabled: Boolean,
    viewState: State<SelectProviderUiState?>,
    view: ComposeView,
    padding: PaddingValues,
) {
    StoreList(
        items,
        isEnabled,
        DismissAndDisposeAction(viewState, view),
        Modifier.padding(padding),
    )
}
