/*
 * Forwards a clicked view to the view model's onViewClicked.
 */
package de.belnoza.ui.cards.detail

import android.view.View

data class ViewClickFunctionRef(private val viewModel: CardDetailViewModel) : (View) -> Unit {
    override fun invoke(view: View) = viewModel.onViewClicked(view)
}
