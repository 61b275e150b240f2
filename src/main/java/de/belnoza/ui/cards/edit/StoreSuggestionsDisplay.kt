/*
 * Passes each list of predefined provider suggestions to the edit view for display, unchanged.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.data.WrappedProvider
import io.reactivex.functions.Consumer

internal class StoreSuggestionsDisplay(
        private val view: EditCardView): Consumer<List<WrappedProvider.PredefinedProvider>> {
    override fun accept(t: List<WrappedProvider.PredefinedProvider>) {
        view.displayStoreSuggestions(t)
    }
}
