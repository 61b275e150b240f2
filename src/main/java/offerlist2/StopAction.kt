/*
 * Forwards one call to the view model's onLifecycleEvent when invoked.
 */
package offerlist2

import app.offerlist.viewmodel.OfferListViewModel

class StopAction(private val viewModel: OfferListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLifecycleEvent()
    }
}
