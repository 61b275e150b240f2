/*
 * Builds an Offer.Carousel from a fixed synced carousel and each emitted state, taking the path,
 * content fields and items from the carousel.
 */
package app.offers

import app.offer.model.Offer
import app.schema.CarouselData
import app.schema.CarouselState
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function

class LeafletMapper(val syncedLeaflet: SyncedData<CarouselData>) : Function<SyncedData<CarouselState?>, Offer.Carousel> {
    override fun apply(it: SyncedData<CarouselState?>): Offer.Carousel {
        // A null state is replaced by CarouselState(empty list, false), so carousels without saved
        // state still appear.
        val state = it.data ?: CarouselState(listOf(), false)
        with(syncedLeaflet) {
            return Offer.Carousel(
                path,
                data.title,
                data.description,
                data.content,
                data.validFrom,
                data.validUntil,
                data.images,
                data.header,
                data.analytics,
                data.items,
                state
            )
        }
    }

}
