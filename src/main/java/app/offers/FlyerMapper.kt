/*
 * Builds an Offer.ClickoutProductCollection from a fixed synced collection and each emitted state.
 * Content and products come from the collection, and the state comes from the emission.
 */
package app.offers

import app.offer.model.Offer
import app.schema.ClickoutProductCollectionData
import app.schema.ClickoutProductCollectionState
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function

class FlyerMapper(val syncedState: SyncedData<ClickoutProductCollectionData>) :
    Function<SyncedData<ClickoutProductCollectionState?>, Offer.ClickoutProductCollection> {

    override fun apply(it: SyncedData<ClickoutProductCollectionState?>): Offer.ClickoutProductCollection {
        // A null state becomes ClickoutProductCollectionState(empty list, false), so collections
        // without saved state still map.
        val state = it.data ?: ClickoutProductCollectionState(listOf(), false)
        with(syncedState) {
            // A missing showPrices or showDiscounts becomes false, so the offer always gets
            // definite flags.
            return Offer.ClickoutProductCollection(
                path,
                data.title,
                data.description,
                data.content,
                data.validFrom,
                data.validUntil,
                data.images,
                data.header,
                data.analytics,
                data.products,
                data.showPrices ?: false,
                data.showDiscounts ?: false,
                state
            )
        }
    }
}
