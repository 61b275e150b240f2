package app.offers

import b50.n_2
import h50.h0_2
import app.model.FlyerOffer
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class FlyerListMapper(val client: OfferServiceImpl)
    : n_2<List<SyncedData<FlyerOffer>>, Any> {

    override fun apply(t: List<SyncedData<FlyerOffer>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.flyerState())
            val start: n_2<SyncedData<*>, Offer.Flyer> = FlyerItemMapper(source)
            h0_2(state, start)
        })
    }
}
