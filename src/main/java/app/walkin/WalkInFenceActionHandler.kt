/*
 * Handles walk-in fence events. Upserts are only logged. An exit is turned into a WalkinEvent
 * built from the fence center, the dwell time and the tags written by WalkInCampaignFenceMapper.
 */
package app.walkin

import app.analytics.events.WalkinEvent
import app.factories.EventSink
import app.geofence.Fence
import app.inject.LazyRef
import logging.Logger
import geofence.FenceStorage

class WalkInFenceActionHandler(val analytics: LazyRef<EventSink>) : FenceStorage {

    /**
     * This logs the fence as entered and stores nothing.
     */
    override suspend fun upsertFences(fence: Fence, tags: Map<String, String>) {
        Logger.debug("WalkInFenceActionHandler: entered: $fence")
    }

    override fun observeFences(fence: Fence, tags: Map<String, String>, enteredAt: Long, exitedAt: Long) {
        Logger.debug("WalkInFenceActionHandler: exited: $fence, enteredAt $enteredAt, exitedAt $exitedAt")

        // Integer division drops the remainder. For example, enteredAt 1000 and exitedAt 62500
        // give 61500 / 1000 = 61 seconds.
        val dwellTimeSeconds = (exitedAt - enteredAt) / 1000
        // If any of the four tags is missing, the method returns without an event. The only trace
        // left is the exit log line above.
        val handle = tags["store_handle"] ?: return
        val campaignId = tags["walk_in_campaign_id"] ?: return
        val providerId = tags["provider_id"] ?: return
        val providerName: String = tags["provider_name"] ?: return

        analytics.get().dispatch(
            WalkinEvent(
                lat = fence.center.latitude.toFloat(),
                lng = fence.center.longitude.toFloat(),
                storeLocationHandle = handle,
                campaignId = campaignId,
                providerId = providerId,
                providerName = providerName,
                dwellTimeSeconds = dwellTimeSeconds,
            )
        )
    }
}
