/*
 * Drops every fetched bundle whose offer has the same resource path as this offer, keeping the
 * rest in their original order.
 */
package app.offers.detail

import app.card.content.CardContent
import app.card.content.OfferBundle

class OtherOffersFilter(private val offer: CardContent) :
    io.reactivex.rxjava3.functions.Function<List<OfferBundle>, List<OfferBundle>> {
    override fun apply(fetchedOffers: List<OfferBundle>): List<OfferBundle> =
        fetchedOffers.filter { it.offer.resourcePath != offer.resourcePath }
}
