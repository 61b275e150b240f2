/*
 * Combines one synced RenroNia item with each emission of its state document into a
 * CardContent.Carousel; CarouselStatesMapper binds one instance per item.
 */
package app.offers2

import app.card.content.CardContent
import app.model.RenroNia
import app.model.RenroNiaState
import sync.SyncedData

class LeafletFromStateMapper(private val syncedLeaflet: SyncedData<RenroNia>) : io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.Carousel> {

    override fun apply(syncedState: SyncedData<*>): CardContent.Carousel {
        // Null state data becomes a default built from false and an empty map; data of any other
        // type fails the cast.
        val leafletState = syncedState.data as RenroNiaState? ?: RenroNiaState(false, emptyMap())
        val leaflet = syncedLeaflet.data
        // All offer fields, pages included, are forced with !!, so any missing one throws
        // NullPointerException.
        return CardContent.Carousel(
                resourcePath = syncedLeaflet.path,
                title = leaflet.title!!,
                issuer = leaflet.issuer!!,
                colorScheme = leaflet.colorScheme!!,
                validity = leaflet.validity!!,
                visibility = leaflet.visibility!!,
                placements = leaflet.placements!!,
                locationNotifications = leaflet.locationNotifications!!,
                analytics = leaflet.analytics!!,
                pages = leaflet.pages!!,
                state = leafletState)
    }
}
