package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.DeeplinkData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import b50.n_2
import h50.h0_2

class DeeplinkListMapper(val service: OfferServiceImpl) :
    n_2<List<SyncedData<DeeplinkData>>, x40.f_2<List<Offer.Deeplink>>> {
    override fun apply(deeplinks: List<SyncedData<DeeplinkData>>): x40.f_2<List<Offer.Deeplink>> {
        // Each deeplink's "state" resource under its path is observed and mapped with
        // DeeplinkMapper. All streams are combined into one list.
        return deeplinks.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.deeplinkStateType()
            )
            val deeplinkMapper = DeeplinkMapper(it)
            h0_2(statusFlow, deeplinkMapper)
        }.combineLatestList()
    }
}
