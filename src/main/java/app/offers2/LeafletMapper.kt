package app.offers2

import app.card.content.CardContent
import app.functions.ThrowingFunction
import app.model.LeafletOffer
import app.model.LeafletOfferState
import el.w_2
import sync.SyncedData

/**
 * Builds a Leaflet card from one leaflet's synced data and its separately observed state.
 */
class LeafletMapper (private val source : SyncedData<LeafletOffer>): ThrowingFunction<Any, Any> {

    override fun apply(input: Any): Any {
        // Throws ClassCastException for non-SyncedData input or for data of another non-null type.
        input as SyncedData<*>
        // No stored state yet: start from an empty default state
        val state = (input.data as LeafletOfferState?)
            ?: LeafletOfferState(w_2.a, false)

        // All offer fields come from source; only state comes from the observed input.
        val leafletData = source.data
        return CardContent.Leaflet(
            id = source.path,
            title = leafletData.title,
            issuer = leafletData.issuer,
            colorScheme = leafletData.colorScheme,
            validity = leafletData.validity,
            visibility = leafletData.visibility,
            placements = leafletData.placements,
            locationNotifications = leafletData.locationNotifications,
            analytics = leafletData.analytics,
            pages = leafletData.pages,
            state = state
        )
    }

}
