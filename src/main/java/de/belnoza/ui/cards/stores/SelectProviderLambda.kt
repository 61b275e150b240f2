/*
 * Callback bound to one predefined provider; invoking it selects that provider with the stored
 * flag, then sends StartEditCardForProvider for it.
 */
package de.belnoza.ui.cards.stores

import app.sync.resources.ResourceProvider

class SelectProviderLambda(
    private val viewModel: SelectProviderViewModel,
    private val provider: ResourceProvider.PredefinedProvider,
    private val selected: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.setSelectedProvider(provider, selected)
        viewModel.sendAction(SelectProviderAction.StartEditCardForProvider(provider))
    }
}
