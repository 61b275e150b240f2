/*
 * Pairs an offer bundle with its validity text and leaflet flag.
 */
package nordalio

import app.offer.model.OfferBundle

data class RelatedOfferItem(
    val offerBundle: OfferBundle,
    val validityText: String,
    val isLeaflet: Boolean
)
