/*
 * Tells the edit view, for each state, whether its provider is a custom provider; any other
 * provider type passes false.
 */
package de.belnoza.ui.cards.edit

import app.sync.resources.ResourceProvider
import io.reactivex.rxjava3.functions.Consumer

class ProviderChangeObserver(private val target: EditCardView) : Consumer<EditCardPresenter.State> {

    override fun accept(state: EditCardPresenter.State) {
        target.setCustomProvider(state.provider is ResourceProvider.CustomProvider)
    }

}
