/*
 * Turns synced leaflet offers into one stream of leaflet cards: for each offer, the "state"
 * resource under its collection path is loaded from the converter's sync store and paired with
 * that offer by LeafletMapper, then combineAll merges the per-offer streams.
 */
package app.offers2

import app.card.content.CardContent
import app.model.LeafletOffer
import app.sync.resources.SyncResources
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import streams.combineAll
import sync.SyncedData

class LeafletListMapper(private val converter: OfferServiceImpl) : Function<List<SyncedData<LeafletOffer>>, Flowable<List<CardContent.Leaflet>>> {

    override fun apply(input: List<SyncedData<LeafletOffer>>): Flowable<List<CardContent.Leaflet>> {
        return input.map {
            converter.syncStore.load(it.path.toCollectionPath().resource("state"), SyncResources.LEAFLET_STATES)
                .map(LeafletMapper(it))
        }.combineAll()
    }

}
