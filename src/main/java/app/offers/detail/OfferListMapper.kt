package app.offers.detail

import app.offer.list.offerListOf
import app.offer.model.Offer
import app.offer.model.OfferBundle
import app.offer.model.OfferDetails

class OfferListMapper(private val offer: Offer) :
    io.reactivex.rxjava3.functions.Function<List<OfferBundle>, Any> {
    override fun apply(fetchedOffers: List<OfferBundle>): Any =
        offerListOf(fetchedOffers, OfferDetails.Related(offer))
}
