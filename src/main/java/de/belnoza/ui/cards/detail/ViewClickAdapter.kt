/*
 * Click handler that forwards the clicked view to the view model's notesClicked.
 */
package de.belnoza.ui.cards.detail

import android.view.View

class ViewClickAdapter(private val viewModel: CardDetailViewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        viewModel.notesClicked(view)
    }
}
