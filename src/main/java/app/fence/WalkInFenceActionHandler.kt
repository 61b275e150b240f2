/*
 * Receives walk-in fence events. Entering a fence is only logged. Exiting turns the fence centre,
 * its stored metadata and the dwell time into a WalkinEvent, which is dispatched to analytics.
 */
package app.fence

import analytics.events.WalkinEvent
import app.tracking.EventSink
import geo.fence.FenceService
import geofence.Fence
import app.logging.Logger2

class WalkInFenceActionHandler(private val analytics: dagger.Lazy<EventSink>) :
    FenceService {

    override suspend fun addFence(fence: Fence, data: Map<String, String>) {
        Logger2.debug("WalkInFenceActionHandler: entered: $fence")
    }

    override fun getFenceStatus(
        fence: Fence,
        data: Map<String, String>,
        enterDate: Long,
        exitDate: Long
    ) {
        Logger2.debug("WalkInFenceActionHandler: exited: $fence, enteredAt $enterDate, exitedAt $exitDate")
        // Integer division truncates, so an enter value of 0 and an exit value of 65500 give 65
        // seconds.
        val dwellingTimeSeconds = (exitDate - enterDate) / 1000
        // If any of the four metadata keys is missing, the exit is dropped and no event is sent.
        val storeLocationHandle = data["store_handle"] ?: return
        val walkInCampaignId = data["walk_in_campaign_id"] ?: return
        val providerId = data["provider_id"] ?: return
        val providerName = data["provider_name"] ?: return
        val event = WalkinEvent(
            fence.center.latitude.toFloat(),
            fence.center.longitude.toFloat(),
            storeLocationHandle,
            walkInCampaignId,
            providerId,
            providerName,
            dwellingTimeSeconds
        )
        analytics.get()
            .dispatch(event)
    }
}
