package app.offers2

import app.card.content.CardContent
import app.model.ClickoutProductCollectionOffer
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class ClickoutCollectionsMapper(private val service: OfferServiceImpl) :
        Fk.n_2<List<SyncedData<ClickoutProductCollectionOffer>>, Bk.f_2<List<CardContent.ClickoutProductCollection>>> {

    override fun apply(clickoutCollection: List<SyncedData<ClickoutProductCollectionOffer>>): Bk.f_2<List<CardContent.ClickoutProductCollection>> {
        // Reads each collection's state at path/state from PRODUCT_COLLECTION_STATES, the same
        // resource updateOffer writes for this type.
        return clickoutCollection
                .map { leaflet ->
                    service.syncStore
                            .load(leaflet.path.asCollectionPath().resource("state"), SyncResources.PRODUCT_COLLECTION_STATES)
                            .v(CarouselFromStateMapper(leaflet))
                }
                .combineAll()
    }
}
