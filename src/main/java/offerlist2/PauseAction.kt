/*
 * Forwards one call to the view model's onPauseEvent when invoked.
 */
package offerlist2

import app.offerlist.viewmodel.OfferListViewModel

class PauseAction(private val viewModel: OfferListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onPauseEvent()
    }
}
