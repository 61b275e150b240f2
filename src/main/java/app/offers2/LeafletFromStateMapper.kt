package app.offers2

import app.card.content.CardContent
import app.model.RenroNia
import app.model.RenroNiaState
import el.w_2
import sync.SyncedData

class LeafletFromStateMapper(private val syncedLeaflet: SyncedData<RenroNia>) : Fk.n_2<SyncedData<*>, CardContent.Carousel2> {

    override fun apply(syncedState: SyncedData<*>): CardContent.Carousel2 {
        // Missing state data falls back to a default state, so the carousel still appears.
        // Non-null data of another type throws ClassCastException on the cast.
        val leafletState = syncedState.data as RenroNiaState? ?: RenroNiaState(w_2.a, false)
        val leaflet = syncedLeaflet.data
        return CardContent.Carousel2(
                resourcePath = syncedLeaflet.path,
                title = leaflet.title,
                issuer = leaflet.issuer,
                colorScheme = leaflet.colorScheme,
                validity = leaflet.validity,
                visibility = leaflet.visibility,
                placements = leaflet.placements,
                locationNotifications = leaflet.locationNotifications,
                analytics = leaflet.analytics,
                pages = leaflet.pages,
                state = leafletState)
    }
}
