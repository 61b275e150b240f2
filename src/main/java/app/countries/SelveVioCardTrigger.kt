/*
 * Suspending call that adds a fence through the activity's selveVioService. It passes the given
 * Fence, the resource path of placeApiId's provider, LocationSource.USER and a fixed 10 as
 * distanceMeters.
 */
package app.countries

import app.events.card.LocationSource
import app.geofence.Fence
import app.loyalty.LoyaltyCardPlus
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity

class SelveVioCardTrigger(
    private val activity: DevNotificationsActivity,
    private val geofenceTracker: Fence,
    private val placeApiId: LoyaltyCardPlus
) {
    suspend fun trigger() {
        val source = LocationSource.USER
        val distanceMeters = 10L
        activity.selveVioService.addFence(geofenceTracker, placeApiId.provider.resourcePath(), source, distanceMeters)
    }
}
