package app.offers

import b50.n_2
import h50.h0_2
import app.model.OnlineIxteRen
import app.offer.model.Offer
import bridera.Observables
import app.sync6.SyncedData
import types.OfferStateTypes

class OnlineCouponListMapper(val client: OfferServiceImpl)
    : n_2<List<SyncedData<OnlineIxteRen>>, Any> {

    override fun apply(t: List<SyncedData<OnlineIxteRen>>): Any {
        return Observables.combineLatest(t.map { source ->
            val state = client.syncStore.observe(source.path.asCollectionPath().child("state"), OfferStateTypes.onlineCouponState())
            val start: n_2<SyncedData<*>, Offer.OnlineCoupon> = OnlineCouponItemMapper(source)
            h0_2(state, start)
        })
    }
}
