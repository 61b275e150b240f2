/*
 * Pairs an offer with its placement and keys them by place plus offer path.
 */
package app.card.content

import app.model.OfferPlacement

data class OfferBundle(
        val offer: CardContent,
        val offerPlacement: OfferPlacement
) {
    val key: String = "${offerPlacement.place}${offer.resourcePath.asString()}"
}
