/*
 * Callback that, when the link has a URI, asks the points view model to open it; if the URI is
 * null it does nothing.
 */
package de.belnoza.ui.cards.detail.points

import app.model.Link

class ReloadPointsAction(private val viewModel: CardDetailPointsViewModel, private val result: Link) : () -> Unit {

    override fun invoke() {
        result.uri?.let { viewModel.sendAction(CardDetailPointsAction.OpenUrl(it)) }
    }

}
