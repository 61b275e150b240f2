/*
 * Observes the activity view model's LiveData state and feeds it into a Scaffold that holds the
 * store list. Until the first emission the list is empty and search counts as inactive.
 */
package de.belnoza.ui.cards.stores

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.semantics
import kotlinx.collections.immutable.persistentListOf

@Composable
fun StoreListSection(
    activity: SelectProviderActivity,
    view: ComposeView,
) {
    val state = activity.viewModel.state.observeAsState()
    val items = state.value?.providersContent ?: persistentListOf<StoreListItem>()
    val isSearchActive = state.value?.isSearchActive ?: false

    // Test tags become resource ids for the whole Scaffold subtree, and the Scaffold's content
    // padding is forwarded to the list.
    Scaffold(
        modifier = Modifier.semantics(properties = InvisibleToUserSemantics),
    ) { padding ->
        StoreListContent(
            items = items,
            isEnabled = isSearchActive,
            viewState = state,
            view = view,
            padding = padding,
        )
    }
}
