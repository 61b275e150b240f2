/*
 * Turns a list of synced online coupons into one combined stream. For each coupon, the "state"
 * child of its path is observed in the sync store, and OnlineCouponItemMapper maps each state to
 * an Offer.OnlineCoupon. combineLatest then joins all streams.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import app.model.OnlineIxteRen
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class OnlineCouponListMapper(val client: OfferServiceImpl)
    : Function<List<SyncedData<OnlineIxteRen>>, Any> {

    override fun apply(t: List<SyncedData<OnlineIxteRen>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.onlineCouponState())
            val start: Function<SyncedData<*>, Offer.OnlineCoupon> = OnlineCouponItemMapper(source)
            FlowableMap(state, start)
        })
    }
}
