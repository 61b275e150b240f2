/*
 * Turns a list of synced flyer offers into one combined stream. For each offer, the "state" child
 * of its path is observed in the sync store, and FlyerItemMapper maps each state to a full
 * Offer.Flyer. combineLatest then joins all per-offer streams.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import app.model.FlyerOffer
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class FlyerListMapper(val client: OfferServiceImpl)
    : Function<List<SyncedData<FlyerOffer>>, Any> {

    override fun apply(t: List<SyncedData<FlyerOffer>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.flyerState())
            val start: Function<SyncedData<*>, Offer.Flyer> = FlyerItemMapper(source)
            FlowableMap(state, start)
        })
    }
}
