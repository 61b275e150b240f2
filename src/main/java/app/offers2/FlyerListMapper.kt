package app.offers2

import app.functions.ThrowingFunction
import app.sync.resources.Action
import streams.combineAll
import sync.SyncedData

/**
 * Combines, for each flyer, the stream of its stored state into one stream of mapped offers.
 */
class FlyerListMapper(private val converter: OfferServiceImpl) : ThrowingFunction<Any, Any> {

    override fun apply(input: Any): Any {
        // Only the List type is checked at runtime; element types are not.
        input as List<SyncedData<*>>
        return input.map {
            converter.syncStore.observe<Any>(it.path.toCollectionPath().child("state"), Action.FLYER_STATE)
                .map(DeeplinkOfferFromStateMapper(it))
        }.combineAll()
    }

}
