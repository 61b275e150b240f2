package app.offers

import app.offer.model.Offer
import app.optional.Optional
import b50.n_2
import de.belnoza.syncclient.path.ResourcePath

class OfferByPathFunction(val path: ResourcePath) : n_2<List<Offer>, Optional<Offer>> {
    override fun apply(offers: List<Offer>): Optional<Offer> {
        // When no offer has an equal resource path, find yields null, which is passed to
        // Optional.of.
        val offer = offers.find {
            it.resourcePath == path
        }
        return Optional.of(offer)
    }

}
