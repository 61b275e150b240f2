/*
 * Sends a BackAction to the view model when a load state is ERROR, and does nothing for any other
 * state.
 */
package app.offerlist

class ErrorEventConsumer(
    private val viewModel: OfferListViewModel
) : Fk.f_2<OfferListLoadState> {

    override fun accept(state: OfferListLoadState) {
        if (state == OfferListLoadState.ERROR) {
            viewModel.send(OfferListAction.BackAction)
        }
    }
}
