package app.offers

import b50.n_2
import h50.h0_2
import app.model.LeafletOffer
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class LeafletListMapper(val client: OfferServiceImpl)
    : n_2<List<SyncedData<LeafletOffer>>, Any> {

    override fun apply(t: List<SyncedData<LeafletOffer>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.leafletState())
            val start: n_2<SyncedData<*>, Offer.Leaflet> = LeafletItemMapper(source)
            h0_2(state, start)
        })
    }
}
