/*
 * Builds a leaflet card from one synced leaflet offer, fixed at construction, and the synced state
 * that arrives as the mapped input, so each state emission yields a new card for the same offer.
 */
package app.offers2

import app.card.content.CardContent
import app.model.LeafletOffer
import app.model.LeafletOfferState
import sync.SyncedData

class LeafletMapper (private val source : SyncedData<LeafletOffer>): io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.Leaflet> {

    override fun apply(input: SyncedData<*>): CardContent.Leaflet {
        // Throws ClassCastException for data of another non-null type.
        // No stored state yet: start from an empty default state
        val state = (input.data as LeafletOfferState?)
            ?: LeafletOfferState(false, emptyMap())

        // Every content field is required: a null in any of them makes the !! operator throw
        // NullPointerException and fail the stream.
        val leafletData = source.data
        return CardContent.Leaflet(
            resourcePath = source.path,
            title = leafletData.title!!,
            issuer = leafletData.issuer!!,
            colorScheme = leafletData.colorScheme!!,
            validity = leafletData.validity!!,
            visibility = leafletData.visibility!!,
            placements = leafletData.placements!!,
            locationNotifications = leafletData.locationNotifications!!,
            analytics = leafletData.analytics!!,
            pages = leafletData.pages!!,
            state = state
        )
    }

}
