/*
 * Renders each edit state by showing the custom-provider section only when the state's provider is
 * a CustomProvider.
 */
package de.belnoza.ui.cards.edit

import dto.json.ResourceProvider

class StateRenderConsumer(val view: CardEditView) : io.reactivex.rxjava3.functions.Consumer<CardEditPresenter.State> {
    override fun accept(state: CardEditPresenter.State) {
        val pro = state.provider
        view.setCustomProviderVisible(pro is ResourceProvider.CustomProvider)
    }
}
