/*
 * Observes the view model's provider list LiveData as Compose state and renders it in a Scaffold
 * whose semantics expose test tags as resource ids.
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
fun ScaffoldContent(
    activity: SelectProviderActivity,
    view: ComposeView,
) {
    val state = activity.viewModel.providerListState.observeAsState()
    val currentState = state.value

    // Before the first emission the state value is null, so an empty list and a false icon flag
    // are used.
    val items = currentState?.items ?: persistentListOf()
    val isDarkIconShown = currentState?.isDarkIconShown ?: false

    Scaffold(
        modifier = Modifier.semantics(
            properties = SemanticsFlagSetter
        )
    ) { paddingValues ->
        ProviderListContent(
            items = items,
            isDarkIconShown = isDarkIconShown,
            state = state,
            view = view,
            paddingValues = paddingValues,
        )
    }
}
