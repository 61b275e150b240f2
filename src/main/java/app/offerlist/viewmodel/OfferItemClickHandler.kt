/*
 * Handles a click on one offer row by sending an OpenOffer action that carries the offer, the
 * clicked view and the row's tracking section.
 */
package app.offerlist.viewmodel

import android.view.View
import app.card.content.OfferBundle
import offer.open.OfferOpenSource

class OfferItemClickHandler(
    private val viewModel: OfferListViewModel,
    private val offerItem: OfferBundle,
    private val trackingSection: OfferOpenSource
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        val offer = offerItem.offer
        viewModel.onAction(OfferListAction.OpenOffer(offer, itemView, trackingSection))
    }
}
