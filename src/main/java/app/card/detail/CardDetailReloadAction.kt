/*
 * Each invoke asks the held view model to run showNearbyStoresHint.
 */
package app.card.detail

import de.belnoza.ui.cards.detail.CardDetailViewModel

internal class CardDetailReloadAction(private val viewModel: CardDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.showNearbyStoresHint()
    }
}
