/*
 * Resolves the current search term to a provider, selects it without replacing, and then emits the
 * action that starts card editing for it. The preset lookup blocks the calling thread until it
 * completes.
 */
package de.belnoza.ui.cards.stores

import app.util.monad.Option
import selectprovider.SelectProviderUiState

class ResolveSelectedProvider(
    private val viewModel: RequestValidator
) : () -> Unit {

    override fun invoke() {
        // A null state gives an empty search term, but a non-null state of another type makes this
        // cast throw.
        val uiState = viewModel.state.value as SelectProviderUiState?
        // Use the preset matching the search term, or create a custom provider for it.
        val provider = uiState?.searchTerm.orEmpty().let { searchTerm ->
            val existingProvider = viewModel.providerRepository.getPresetByName(searchTerm).blockingGet()
            // The when expression must cover both Some and None, so every lookup result yields a
            // provider.
            when (existingProvider) {
                is Option.Some -> existingProvider.value
                is Option.None -> viewModel.providerRepository.createCustomProvider(searchTerm)
            }
        }

        viewModel.selectProvider(provider, false)
        viewModel.emitAction(StoreCardAction.StartEditCardForProvider(provider))
    }
}
