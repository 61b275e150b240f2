/*
 * Invocable callback that asks the view model to open a link; a null uri sends nothing.
 */
package de.belnoza.ui.cards.detail.points

import app.model.Link

class OpenUrlCallback(
    private val viewModel: CardDetailPointsViewModel,
    private val data: Link
) : () -> Unit {

    override fun invoke() {
        data.uri?.let { viewModel.sendAction(CardDetailPointsAction.OpenUrl(it)) }
    }
}
