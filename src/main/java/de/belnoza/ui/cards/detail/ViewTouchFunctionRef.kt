/*
 * Forwards the given view to the view model's onViewClicked handler.
 */
package de.belnoza.ui.cards.detail

import android.view.View

data class ViewTouchFunctionRef(private val viewModel: CardDetailViewModel) : (View) -> Unit {
    override fun invoke(view: View) = viewModel.onViewClicked(view)
}
