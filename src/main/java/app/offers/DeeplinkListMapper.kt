/*
 * Turns a synced deeplink list into one flow of Offer.Deeplink lists. Each deeplink's state
 * resource is observed with deeplinkStateType and mapped through a DeeplinkMapper bound to that
 * deeplink. The per-item flows are joined with combineLatestList.
 */
package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.DeeplinkData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

class DeeplinkListMapper(val service: OfferServiceImpl) :
    Function<List<SyncedData<DeeplinkData>>, io.reactivex.rxjava3.core.Flowable<List<Offer.Deeplink>>> {
    override fun apply(deeplinks: List<SyncedData<DeeplinkData>>): io.reactivex.rxjava3.core.Flowable<List<Offer.Deeplink>> {
        return deeplinks.map {
            // The state path is the item's path viewed as a collection, plus a resource named
            // state.
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.deeplinkStateType()
            )
            val deeplinkMapper = DeeplinkMapper(it)
            FlowableMap(statusFlow, deeplinkMapper)
        }.combineLatestList()
    }
}
