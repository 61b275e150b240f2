/*
 * Turns synced flyer offers into one stream of flyer cards: for each offer, the "state" resource
 * under its collection path is loaded from the converter's sync store and mapped with that offer
 * by FlyerFromStateMapper, then combineAll merges the per-offer streams.
 */
package app.offers2

import app.card.content.CardContent
import app.model.FlyerOffer
import app.sync.resources.SyncResources
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import streams.combineAll
import sync.SyncedData

class FlyerListMapper(private val converter: OfferServiceImpl) : Function<List<SyncedData<FlyerOffer>>, Flowable<List<CardContent.Flyer>>> {

    override fun apply(input: List<SyncedData<FlyerOffer>>): Flowable<List<CardContent.Flyer>> {
        return input.map {
            converter.syncStore.load(it.path.toCollectionPath().resource("state"), SyncResources.FLYER_STATES)
                .map(FlyerFromStateMapper(it))
        }.combineAll()
    }

}
