/*
 * Builds one shared flow of the signed-in user's offers and serves every read from it. At
 * construction it observes seven subcollections under the user's offers path, each with its own
 * SyncTypes constant, list mapper and count logger. The seven results are joined through
 * OfferListCombiner into one list of available offers ordered by path. Reads return that flow, map
 * it to one offer per emission, or take its first list. Writes save a changed copy of an offer's
 * state to syncStore.
 */
package app.offers

import io.reactivex.rxjava3.core.Flowable

import androidx.activity.result.i_2
import account.AccountService
import app.offer.model.Offer
import de.belnoza.common.monads.Optional
import app.sync6.SyncedData
import app.sync5.SyncedDataStoreApi
import app.synctypes.SyncTypes
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import h50.k_2
import h50.r0_2
import java.util.concurrent.TimeUnit

class OfferServiceImpl(
    val accountService: AccountService,
    val syncStore: SyncedDataStoreApi
) : OfferService {

    /**
     * Resolved on first use, which happens in init. The session store, its account and the account
     * id must therefore be non-null when the service is constructed; otherwise !! throws and
     * construction fails.
     */
    val userOffersPath: CollectionPath by lazy {
        CollectionPath("users", accountService.getSessionStore()?.account?.id!!, "offers")
    }
    /**
     * Assigned once in init; offersFor, observeOffers and observeOffer all read this one instance.
     */
    val offers: r0_2<List<Offer>>

    init {
        // The same two handlers are passed to all eight k_2 calls in init.
        val onError = d50.a_2.d
        val onComplete = d50.a_2.c
        // Each kind repeats four parts: a subcollection name, a SyncTypes constant, a list mapper
        // and a logger. All four must refer to the same kind.
        val leaflets = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("leaflets"), SyncTypes.LEAFLET)
                .C(LeafletListMapper(this)),
            LeafletLogger,
            onError,
            onComplete
        )
        val carousels = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("carousels"), SyncTypes.CAROUSEL)
                .C(CarouselListMapper(this)),
            CarouselLogger,
            onError,
            onComplete
        )
        val flyers = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("flyers"), SyncTypes.FLYER)
                .C(FlyerListMapper(this)),
            FlyerLogger,
            onError,
            onComplete
        )
        val deeplinks = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("deeplinks"), SyncTypes.DEEPLINK)
                .C(DeeplinkListMapper(this)),
            DeeplinkLogger,
            onError,
            onComplete
        )
        val coupons = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("coupons"), SyncTypes.COUPON)
                .C(CouponListMapper(this)),
            CouponLogger,
            onError,
            onComplete
        )
        val onlineCoupons = k_2(
            syncStore.observeCollection(userOffersPath.subcollection("online-coupons"), SyncTypes.ONLINE_COUPON)
                .C(OnlineCouponListMapper(this)),
            OnlineCouponLogger,
            onError,
            onComplete
        )
        val clickoutCollections = k_2(
            syncStore.observeCollection(
                userOffersPath.subcollection("clickout-product-collections"),
                SyncTypes.CLICKOUT_PRODUCT_COLLECTION
            ).C(ClickoutListMapper(this)),
            ClickoutLogger,
            onError,
            onComplete
        )
        // The arguments follow OfferListCombiner's parameter order, from leaflets to clickout
        // collections. The combiner concatenates before a stable sort, so swapping two here only
        // changes the order of offers whose paths are equal.
        val combined = io.reactivex.rxjava3.core.Flowable.j(
            leaflets,
            carousels,
            flyers,
            deeplinks,
            coupons,
            onlineCoupons,
            clickoutCollections,
            OfferListCombiner
        ).m()
        // Shared among subscribers and kept alive for 30 seconds after the last one leaves
        offers = k_2(combined, OfferListLogger, onError, onComplete)
            .w()
            .F(30L, TimeUnit.SECONDS, u50.a_2.b)
    }

    /**
     * Maps every list the shared flow emits to an Optional that is empty when no offer has an
     * equal resource path. Callers therefore see the offer appear or vanish as the lists change.
     */
    override fun offersFor(path: ResourcePath): Flowable<Optional<Offer>> {
        return FlowableMap(offers, OfferByPathFunction(path))
    }

    override fun observeOffers(): io.reactivex.rxjava3.core.Flowable<List<Offer>> {
        return offers
    }

    /**
     * Saves a copy of the offer's state with seen set to true, under the state type of the offer's
     * own kind. The passed offer object keeps its old state.
     */
    override fun saveOffer(offer: Offer) {
        when (offer) {
            is Offer.Leaflet -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.LEAFLET_STATE
            )
            is Offer.Carousel -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.CAROUSEL_STATE
            )
            is Offer.Flyer -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.FLYER_STATE
            )
            is Offer.Deeplink -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.DEEPLINK_STATE
            )
            is Offer.Coupon -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.COUPON_STATE
            )
            is Offer.OnlineCoupon -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.ONLINE_COUPON_STATE
            )
            is Offer.ClickoutProductCollection -> syncStore.save(
                SyncedData(i_2.k(offer), offer.state.copy(seen = true)),
                SyncTypes.CLICKOUT_PRODUCT_COLLECTION_STATE
            )
        }
    }

    /**
     * Uses only the first list the shared flow emits, so later changes are not seen. If the flow
     * completes without emitting, the Single fails instead of giving an empty Optional.
     */
    override fun observeOffer(key: String): io.reactivex.rxjava3.core.Single<Optional<Offer>> {
        return offers.firstOrError().map(OfferByKeyFunction(key))
    }

    /**
     * Writes the whole state copied from the passed coupon with clickedOut set, so seen keeps
     * whatever value that coupon held.
     */
    override fun saveClickout(offer: Offer.Coupon) {
        val syncedState = SyncedData(i_2.k(offer), offer.state.copy(clickedOut = true))
        val type = SyncTypes.COUPON_STATE
        syncStore.save(syncedState, type)
    }
}
