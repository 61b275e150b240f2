/*
 * Starts loading offers for the store keyed by the offer bundle's key. The loaded result is mapped
 * with OfferStateMapper. Success and error go to consumers that receive the same store code. The
 * resulting disposable is passed along with the view model's disposables to td.b_2.o.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferStateErrorConsumer
import de.belnoza.belnoza.feature.offers.ui.OfferStateSuccessConsumer
import app.offer.model.Offer

/**
 * Loads the offers of the offer's store and keeps the subscription in the [viewModel]'s disposables
 */
class OfferDetailStateLoader(
    private val viewModel: OfferDetailViewModel,
    private val offerState: Offer
) : () -> Unit {

    override fun invoke() {
        val storeCode = offerState.bundle.key
        viewModel.apply {
            val offerStore = storeManager
                .get()
                .load(storeCode)

            val disposable = l50.h_2(offerStore, OfferStateMapper<Any?, Any?>(this))
                .i(
                    OfferStateSuccessConsumer(this, storeCode),
                    OfferStateErrorConsumer(this, storeCode)
                )
            td.b_2.o(disposables, disposable)
        }
    }

}
