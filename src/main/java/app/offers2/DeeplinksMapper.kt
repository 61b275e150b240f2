/*
 * For every synced deeplink offer, loads its "state" resource as DEEPLINK_STATES and maps each
 * state through DeeplinkOfferFromStateMapper; combineAll merges the per-offer streams into one
 * stream of deeplink card lists, the same resource updateOffer writes to.
 */
package app.offers2

import app.card.content.CardContent
import app.model.DeeplinkOffer
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class DeeplinksMapper(private val service: OfferServiceImpl) : io.reactivex.rxjava3.functions.Function<List<SyncedData<DeeplinkOffer>>, io.reactivex.rxjava3.core.Flowable<List<CardContent.Deeplink>>> {

    override fun apply(deeplinks: List<SyncedData<DeeplinkOffer>>): io.reactivex.rxjava3.core.Flowable<List<CardContent.Deeplink>> {
        return deeplinks
                .map { deeplink ->
                    service.syncStore
                            .load(deeplink.path.toCollectionPath().resource("state"), SyncResources.DEEPLINK_STATES)
                            .map(DeeplinkOfferFromStateMapper(deeplink))
                }
                .combineAll()
    }
}
