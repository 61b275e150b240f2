package app.offers.detail

import app.offer.model.Offer
import app.offer.model.OfferBundle

class OtherOffersFilter(private val offer: Offer) :
    io.reactivex.rxjava3.functions.Function<List<OfferBundle>, List<OfferBundle>> {
    /**
     * Drops every bundle with the same path as the offer shown.
     */
    override fun apply(fetchedOffers: List<OfferBundle>): List<OfferBundle> =
        fetchedOffers.filter { it.offer.resourcePath != offer.resourcePath }
}
