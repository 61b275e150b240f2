/*
 * Declares offer access: a stream of offer lists, a per-path lookup stream, and saving one offer.
 */
package offers

import io.reactivex.rxjava3.core.Flowable
import app.offer.model.Offer
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath

interface OfferRepository {
    fun offersFor(path: ResourcePath): Flowable<Option<Offer>>

    val offersStream: Flowable<List<Offer>>

    fun addOffer(offer: Offer)
}
