package app.offers

import app.offer.model.Offer
import de.belnoza.common.monads.Optional
import io.reactivex.rxjava3.functions.Function
import de.belnoza.syncclient.path.ResourcePath

class OfferByPathFunction(val path: ResourcePath) : Function<List<Offer>, Optional<Offer>> {
    override fun apply(offers: List<Offer>): Optional<Offer> {
        // When no offer has an equal resource path, find yields null, which becomes None.
        val offer = offers.find {
            it.resourcePath == path
        }
        return Optional.ofNullable(offer)
    }

}
