/*
 * Turns a synced list of clickout product collections into one flow of
 * Offer.ClickoutProductCollection lists. Each collection's state is observed at the resource named
 * state under its path and mapped through a FlyerMapper bound to that collection. The per-item
 * flows are then joined by combineLatestList.
 */
package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.ClickoutProductCollectionData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

class ClickoutListMapper(val service: OfferServiceImpl) :
    Function<List<SyncedData<ClickoutProductCollectionData>>, io.reactivex.rxjava3.core.Flowable<List<Offer.ClickoutProductCollection>>> {
    override fun apply(
        collections: List<SyncedData<ClickoutProductCollectionData>>
    ): io.reactivex.rxjava3.core.Flowable<List<Offer.ClickoutProductCollection>> {
        return collections.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.clickoutProductCollectionStateType()
            )
            val flyerMapper = FlyerMapper(it)
            FlowableMap(statusFlow, flyerMapper)
        }.combineLatestList()
    }
}
