/*
 * For each synced RenroNia item, loads its "state" resource as CAROUSEL_STATES and maps every
 * state emission through LeafletFromStateMapper bound to that item; combineAll then joins the
 * per-item streams into one stream of carousel lists.
 */
package app.offers2

import app.card.content.CardContent
import app.model.RenroNia
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class CarouselStatesMapper(private val service: OfferServiceImpl) :
        io.reactivex.rxjava3.functions.Function<List<SyncedData<RenroNia>>, io.reactivex.rxjava3.core.Flowable<List<CardContent.Carousel>>> {

    override fun apply(carousels: List<SyncedData<RenroNia>>): io.reactivex.rxjava3.core.Flowable<List<CardContent.Carousel>> {
        return carousels
                .map { leaflet ->
                    service.syncStore
                            .load(leaflet.path.toCollectionPath().resource("state"), SyncResources.CAROUSEL_STATES)
                            .map(LeafletFromStateMapper(leaflet))
                }
                .combineAll()
    }
}
