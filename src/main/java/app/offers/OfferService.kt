/*
 * Declares offer access: streams of all offers or of the one offer at a path, a single lookup by
 * key, and saves that update an offer's state.
 */
package app.offers

import io.reactivex.rxjava3.core.Flowable

import app.offer.model.Offer
import de.belnoza.common.monads.Optional
import de.belnoza.syncclient.path.ResourcePath

interface OfferService {
    fun offersFor(path: ResourcePath): Flowable<Optional<Offer>>

    fun observeOffers(): io.reactivex.rxjava3.core.Flowable<List<Offer>>

    fun saveOffer(offer: Offer)


    fun observeOffer(key: String): io.reactivex.rxjava3.core.Single<Optional<Offer>>
    fun saveClickout(offer: Offer.Coupon)

}
