/*
 * Error consumer for a store primary-color lookup: it logs the failure and still opens the
 * next-stores list for storeId, with no color.
 */
package de.belnoza.belnoza.feature.offers.ui

class PrimaryColorErrorHandler(
    private val viewModel: OfferDetailViewModel,
    private val storeId: String
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(e: Throwable) {
        app.logging.Logger2.e(e, "OfferDetailViewModel: fetching store primary color from provider $storeId error")
        viewModel.sendAction(OfferDetailAction.OpenNextStoresList(storeId, storePrimaryColor = null))
    }
}
