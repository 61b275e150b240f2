/*
 * Retry callback that asks the points view model to open the card link's URI.
 */
package de.belnoza.ui.cards.detail.points

import app.model.Link

class ReloadPointsRetryAction(
    val viewModel: CardDetailPointsViewModel,
    val card: Link
): () -> Unit {
    override fun invoke() {
        viewModel.sendAction(CardDetailPointsAction.OpenUrl(card.uri))
    }
}
