/*
 * Selects the given predefined provider, passing the replace flag through, and then emits the
 * action that starts card editing for it.
 */
package de.belnoza.ui.cards.stores

import dto.json.ResourceProvider

class SaveProviderSelection(
    private val viewModel: RequestValidator,
    private val provider: ResourceProvider.PredefinedProvider,
    private val replace: Boolean
) : () -> Unit {

    override fun invoke() {
        viewModel.selectProvider(provider, replace)
        viewModel.emitAction(StoreCardAction.StartEditCardForProvider(provider))
    }
}
