package app.offers

import app.offer.model.Offer
import app.rx.combineLatestList
import app.schema.CarouselData
import app.sync6.SyncedData
import app.synctypes.SyncTypes
import b50.n_2
import h50.h0_2

class CarouselListMapper(val service: OfferServiceImpl) :
    n_2<List<SyncedData<CarouselData>>, x40.f_2<List<Offer.Carousel>>> {
    override fun apply(carousels: List<SyncedData<CarouselData>>): x40.f_2<List<Offer.Carousel>> {
        // Each carousel's state lives in a "state" resource under its own path. All per-carousel
        // streams are combined into one list.
        return carousels.map {
            val statusFlow = service.syncStore.observeResource(
                it.path.asCollection().resource("state"),
                SyncTypes.carouselStateType()
            )
            val leafletMapper = LeafletMapper(it)
            h0_2(statusFlow, leafletMapper)
        }.combineLatestList()
    }
}
