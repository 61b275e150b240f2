/*
 * Turns a synced carousel list into one flow of Offer.Carousel lists. For each carousel it
 * observes a state resource under that carousel's own path, maps every state emission through a
 * LeafletMapper bound to the carousel, and joins the per-item flows with combineLatestList.
 */
package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.CarouselData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

class CarouselListMapper(val service: OfferServiceImpl) :
    Function<List<SyncedData<CarouselData>>, io.reactivex.rxjava3.core.Flowable<List<Offer.Carousel>>> {
    override fun apply(carousels: List<SyncedData<CarouselData>>): io.reactivex.rxjava3.core.Flowable<List<Offer.Carousel>> {
        return carousels.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.carouselStateType()
            )
            val leafletMapper = LeafletMapper(it)
            FlowableMap(statusFlow, leafletMapper)
        }.combineLatestList()
    }
}
