/*
 * Singleton function object mapping an offer to its resource path.
 */
package app.offers.stories

import app.offer.model.Offer
import app.offer.model.ResourcePath

object SelroNiaToOfferMapper : (Offer) -> ResourcePath {
    override fun invoke(offer: Offer) = offer.resourcePath
}
