/*
 * Schedules a fence through the activity's selveVioService for the synced pass's resource path
 * with the fixed value 10. The time passed is two hours before now, so a call at 16:00 passes
 * 14:00.
 */
package app.countries

import app.geofence.Fence
import app.pass.PassPlus
import java.time.OffsetDateTime
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity

class SelveVioPassTrigger(
    private val activity: DevNotificationsActivity,
    private val geofenceTracker: Fence,
    private val placeApiId: PassPlus
) {
    suspend fun trigger() {
        val now = OffsetDateTime.now()
        activity.selveVioService.scheduleFence(geofenceTracker, placeApiId.syncedPass.resourcePath, 10L, now.minusHours(2))
    }
}
