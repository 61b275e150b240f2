package app.offers

import offerkeys.key
import app.offer.model.Offer
import de.belnoza.common.monads.Optional
import io.reactivex.rxjava3.functions.Function

class OfferByKeyFunction(val key: String) : Function<List<Offer>, Optional<Offer>> {
    override fun apply(offers: List<Offer>): Optional<Offer> {
        // Takes the first offer whose key equals key. When none matches, null is passed to
        // Optional.ofNullable.
        val offer = offers.find { it.key == key }
        return Optional.ofNullable(offer)
    }
}
