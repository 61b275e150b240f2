package app.offers

import androidx.activity.result.i_2
import app.offer.model.Offer
import app.optional.Optional
import b50.n_2

class OfferByKeyFunction(val key: String) : n_2<List<Offer>, Optional<Offer>> {
    override fun apply(offers: List<Offer>): Optional<Offer> {
        // Takes the first offer whose i_2.i value equals key. When none matches, null is passed to
        // Optional.of.
        val offer = offers.find { i_2.i(it) == key }
        return Optional.of(offer)
    }
}
