package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.ClickoutProductCollectionData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import b50.n_2
import h50.h0_2

class ClickoutListMapper(val service: OfferServiceImpl) :
    n_2<List<SyncedData<ClickoutProductCollectionData>>, x40.f_2<List<Offer.ClickoutProductCollection>>> {
    override fun apply(
        collections: List<SyncedData<ClickoutProductCollectionData>>
    ): x40.f_2<List<Offer.ClickoutProductCollection>> {
        // Each collection's "state" resource stream is paired with FlyerMapper, which builds the
        // offer. All per-collection streams are then combined into one list.
        return collections.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.clickoutProductCollectionStateType()
            )
            val flyerMapper = FlyerMapper(it)
            h0_2(statusFlow, flyerMapper)
        }.combineLatestList()
    }
}
