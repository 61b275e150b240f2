package app.offers2

import app.card.content.CardContent
import app.model.DeeplinkOffer
import app.sync.resources.SyncResources
import streams.combineAll
import sync.SyncedData

class DeeplinksMapper(private val service: OfferServiceImpl) : Fk.n_2<List<SyncedData<DeeplinkOffer>>, Bk.f_2<List<CardContent.Deeplink>>> {

    override fun apply(deeplinks: List<SyncedData<DeeplinkOffer>>): Bk.f_2<List<CardContent.Deeplink>> {
        // For each deeplink, loads its state at path/state from DEEPLINK_STATES, the resource
        // updateOffer writes for deeplinks.
        return deeplinks
                .map { deeplink ->
                    service.syncStore
                            .load(deeplink.path.asCollectionPath().resource("state"), SyncResources.DEEPLINK_STATES)
                            .v(DeeplinkOfferFromStateMapper(deeplink))
                }
                .combineAll()
    }
}
