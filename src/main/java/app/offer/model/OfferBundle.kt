/*
 * Pairs an offer with a placement; the key concatenates the place and the offer's collection.
 */
package app.offer.model

import app.model.OfferPlacement

data class OfferBundle(
        val offer: Offer,
        val offerPlacement: OfferPlacement) {

    val key = offerPlacement.place + offer.resourcePath.collection
}
