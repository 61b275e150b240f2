package app.offers

import androidx.activity.result.i_2
import app.offer.model.Offer
import de.belnoza.common.monads.Optional
import io.reactivex.rxjava3.functions.Function

class OfferByKeyFunction(val key: String) : Function<List<Offer>, Optional<Offer>> {
    override fun apply(offers: List<Offer>): Optional<Offer> {
        // Takes the first offer whose i_2.i value equals key. When none matches, null is passed to
        // Optional.of.
        val offer = offers.find { i_2.i(it) == key }
        return Optional.of(offer)
    }
}
