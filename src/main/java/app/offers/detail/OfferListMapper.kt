package app.offers.detail

import app.offer.list.offerListOf
import app.offer.model.Offer
import app.offer.model.OfferBundle
import app.offer.model.OfferDetails

class OfferListMapper(private val offer: Offer) :
    b50.n_2<List<OfferBundle>, Any> {
    override fun apply(fetchedOffers: List<OfferBundle>): Any =
        offerListOf(fetchedOffers, OfferDetails.Related(offer))
}
