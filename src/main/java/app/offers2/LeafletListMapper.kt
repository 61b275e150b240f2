package app.offers2

import app.functions.ThrowingFunction
import app.model.LeafletOffer
import app.sync.resources.Action
import streams.combineAll
import sync.SyncedData

class LeafletListMapper(private val converter: OfferServiceImpl) : ThrowingFunction<Any, Any> {

    override fun apply(input: Any): Any {
        // Only the List type is checked at runtime; element types are not.
        input as List<SyncedData<LeafletOffer>>
        return input.map {
            // Each leaflet's state is read from the "state" child of its own path.
            converter.syncStore.observe<Any>(it.path.toCollectionPath().child("state"), Action.LEAFLET_STATE)
                .map(LeafletMapper(it))
        }.combineAll()
    }

}
