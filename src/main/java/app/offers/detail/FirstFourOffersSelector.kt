/*
 * Keeps at most the first four offer bundles in their given order; shorter lists come through
 * whole.
 */
package app.offers.detail

import app.card.content.OfferBundle

object FirstFourOffersSelector :
    io.reactivex.rxjava3.functions.Function<List<OfferBundle>, List<OfferBundle>> {
    override fun apply(fetchedOffers: List<OfferBundle>): List<OfferBundle> =
        fetchedOffers.take(4)
}
