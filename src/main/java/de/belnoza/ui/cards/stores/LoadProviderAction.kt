package de.belnoza.ui.cards.stores

import app.sync.resources.ResourceProvider
import app.ui.selectprovider.ProviderListUiState
import app.util.monad.Option

class LoadProviderAction(
    private val viewModel: SelectProviderViewModel
) : () -> Unit {

    override fun invoke() {
        // With no UI state yet, the lookup runs on an empty query string.
        val query = (viewModel.providerListState.value as ProviderListUiState?)?.query ?: ""
        // A preset matching the query by name wins; otherwise a custom provider is created for it.
        val provider = when (val result = viewModel.findPresetByName(query).blockingGet()) {
            is Option.Some -> result.value as ResourceProvider
            is Option.None -> viewModel.createCustomProvider(query)
        }

        viewModel.setSelectedProvider(provider, isTopStore = false)
        viewModel.sendAction(SelectProviderAction.StartEditCardForProvider(provider))
    }
}
