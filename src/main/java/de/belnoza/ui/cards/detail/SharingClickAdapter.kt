/*
 * Click handler that sends the view model an OpenDisplayPicsActivity event carrying the clicked
 * view and true.
 */
package de.belnoza.ui.cards.detail

import android.view.View

class SharingClickAdapter(private val viewModel: CardDetailViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        viewModel.sendAction(CardDetailEvent.OpenDisplayPicsActivity(view, true))
    }
}
