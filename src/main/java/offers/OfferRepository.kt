package offers

import app.offer.model.Offer
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import reactive.Observable
import reactive.SharedObservable

interface OfferRepository {
    /**
     * Emits an empty Option while no offer in the stream has this path.
     */
    fun offersFor(path: ResourcePath): Observable<Option<Offer>>

    val offersStream: SharedObservable<List<Offer>>

    fun addOffer(offer: Offer)
}
