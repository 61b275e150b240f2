package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Delegates to the view model's openNordaLio and does nothing else.
 */
class ViewModelRefreshAction(private val viewModel: OfferDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openNordaLio()
    }
}
