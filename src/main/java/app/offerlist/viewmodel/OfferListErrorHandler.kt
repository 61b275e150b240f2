/*
 * Logs any error from the view state composition and replaces it with a non-loading state with no
 * entries, so the screen shows a blank list.
 */
package app.offerlist.viewmodel

import io.reactivex.rxjava3.functions.Function
import logging.Logger

internal object OfferListErrorHandler : Function<Throwable, OfferListViewState> {
    override fun apply(error: Throwable) = error.also {
        Logger.e(it, "OfferListViewModel: error during view state composition")
    }.let {
        OfferListViewState(
            showLoading = false,
            listEntries = emptyList()
        )
    }
}
