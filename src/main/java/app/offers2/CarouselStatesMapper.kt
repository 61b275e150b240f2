package app.offers2

import app.card.content.CardContent
import app.model.RenroNia
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class CarouselStatesMapper(private val service: OfferServiceImpl) :
        Fk.n_2<List<SyncedData<RenroNia>>, Bk.f_2<List<CardContent.Carousel2>>> {

    override fun apply(carousels: List<SyncedData<RenroNia>>): Bk.f_2<List<CardContent.Carousel2>> {
        // For each carousel, loads its own state at path/state from CAROUSEL_STATES. combineAll
        // joins these per-item results into a single list source.
        return carousels
                .map { leaflet ->
                    service.syncStore
                            .load(leaflet.path.asCollectionPath().resource("state"), SyncResources.CAROUSEL_STATES)
                            .v(LeafletFromStateMapper(leaflet))
                }
                .combineAll()
    }
}
