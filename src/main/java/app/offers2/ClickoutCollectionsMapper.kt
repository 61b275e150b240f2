/*
 * Expands a list of synced clickout product collections into one stream of card lists: each item's
 * "state" resource is loaded as PRODUCT_COLLECTION_STATES and joined with the item by
 * CarouselFromStateMapper, and combineAll merges the per-item streams.
 */
package app.offers2

import app.card.content.CardContent
import app.model.ClickoutProductCollectionOffer
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class ClickoutCollectionsMapper(private val service: OfferServiceImpl) :
        io.reactivex.rxjava3.functions.Function<List<SyncedData<ClickoutProductCollectionOffer>>, io.reactivex.rxjava3.core.Flowable<List<CardContent.ClickoutProductCollection>>> {

    /**
     * Used through switchMap, so a new collection list drops the streams built for the previous
     * one.
     */
    override fun apply(clickoutCollection: List<SyncedData<ClickoutProductCollectionOffer>>): io.reactivex.rxjava3.core.Flowable<List<CardContent.ClickoutProductCollection>> {
        return clickoutCollection
                .map { leaflet ->
                    service.syncStore
                            .load(leaflet.path.toCollectionPath().resource("state"), SyncResources.PRODUCT_COLLECTION_STATES)
                            .map(CarouselFromStateMapper(leaflet))
                }
                .combineAll()
    }
}
