/*
 * Negative hint button callback that hides the given hint through the view model's hint presenter.
 */
package app.offerlist.viewmodel

import app.hints.HintPlus

internal class OfferDismissHandler(
    private val viewModel: OfferListViewModel,
    private val item: HintPlus
) : () -> Unit {
    override fun invoke() {
        viewModel.hintPresenter.hide(item)
    }
}
