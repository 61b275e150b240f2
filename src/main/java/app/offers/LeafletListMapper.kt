/*
 * Turns a list of synced leaflet offers into one combined stream. For each offer, the "state"
 * child of its path is observed in the sync store, and LeafletItemMapper maps each state to an
 * Offer.Leaflet. combineLatest then joins all per-offer streams.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import app.model.LeafletOffer
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class LeafletListMapper(val client: OfferServiceImpl)
    : Function<List<SyncedData<LeafletOffer>>, Any> {

    override fun apply(t: List<SyncedData<LeafletOffer>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.leafletState())
            val start: Function<SyncedData<*>, Offer.Leaflet> = LeafletItemMapper(source)
            FlowableMap(state, start)
        })
    }
}
