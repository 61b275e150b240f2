/*
 * Turns any throwable raised while building the view state into an error log and a view state with
 * no spinner and no rows.
 */
package app.offerlist

object ErrorStateMapper : Fk.n_2<Throwable, OfferListViewState> {
    override fun apply(error: Throwable): OfferListViewState {
        app.logging.Logger2.e(error, "OfferListViewModel: error during view state composition")
        return OfferListViewState(
            showLoading = false,
            listEntries = emptyList()
        )
    }
}
