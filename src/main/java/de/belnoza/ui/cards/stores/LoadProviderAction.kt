package de.belnoza.ui.cards.stores

import app.sync.resources.ResourceProvider
import app.ui.selectprovider.ProviderListUiState
import common.monad.Option

class LoadProviderAction(
    private val viewModel: SelectProviderViewModel
) : () -> Unit {

    override fun invoke() {
        // With no UI state yet, the lookup runs on an empty query string.
        val query = (viewModel.migrationState.value as ProviderListUiState?)?.query ?: ""
        val cardTypeRepository = viewModel.cardTypeRepository
        // A preset matching the query by name wins; otherwise the query is looked up as a legacy
        // provider id.
        val provider = when (val result = cardTypeRepository.findPresetByName(query).blockingGet()) {
            is Option.Some -> result.value as ResourceProvider
            is Option.None -> cardTypeRepository.getProviderByLegacyId(query)
        }

        viewModel.setSelectedProvider(provider, firstClick = false)
        viewModel.sendAction(SelectProviderAction.StartEditCardForProvider(provider))
    }
}
