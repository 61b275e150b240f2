package app.offers

import app.offer.model.Offer
import app.optional.Optional
import de.belnoza.syncclient.path.ResourcePath
import h50.h0_2

interface OfferService {
    fun offersFor(path: ResourcePath): h0_2<List<Offer>, Optional<Offer>>

    fun observeOffers(): x40.f_2<List<Offer>>

    /**
     * OfferServiceImpl stores the state with seen set.
     */
    fun saveOffer(offer: Offer)


    /**
     * Looks up one offer by key rather than by resource path.
     */
    fun observeOffer(key: String): l50.n_2<List<Offer>, Optional<Offer>>
    fun saveClickout(offer: Offer.Coupon)

}
