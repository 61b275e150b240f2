/*
 * One related offer card: its offer bundle, optional validity text and leaflet flag.
 */
package related.offers

import app.card.content.OfferBundle

data class RelatedOfferItem(
    val offerBundle: OfferBundle,
    val validityText: String?,
    val isLeaflet: Boolean
)
