/*
 * Implements FenceService for offer location notifications. addFence reads notification fields
 * from the fence's string data, builds an OfferLocationNotificationSpec and delivers it together
 * with the parsed offer sync path. getFenceStatus clears the cool-down for the same notification
 * id. Both methods reach the service through the injected Lazy.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import dagger.Lazy
import de.belnoza.syncclient.path.ResourcePath
import geo.fence.FenceService
import geofence.Fence
import app.offers.locationnotification.OfferLocationNotificationService
import app.offers.locationnotification.OfferLocationNotificationSpec
import paths.SyncPath

/**
 * Handles the data delivered with a fence for offer location notifications.
 */
class OfferNotificationDataHandler(
    private val offerLocationNotificationService: Lazy<OfferLocationNotificationService>
) : FenceService {

    override suspend fun addFence(fence: Fence, data: Map<String, String>) {
        // Each required value that is absent or fails to parse ends the call without delivering
        // anything. Title, icon URL and image URL may be null.
        val notificationIdStr = data["notification_id"]
                ?: return
        val notificationId = notificationIdStr.toIntOrNull()
                ?: return
        val notificationTitle = data["notification_title"]
        val notificationMessage = data["notification_message"]
                ?: return
        val rawSyncPath = data["offer_identity_raw_path"]
                ?: return
        val iconUrl = data["notification_icon_url"]
        val imageUrl = data["notification_image_url"]
        // Cool-downs must parse as Long values; for example, "abc" makes toLongOrNull return null
        // and the fence data is ignored.
        val coolDownOnDisplay = data["notification_display_cool_down_millis"]
                ?.toLongOrNull() ?: return
        val coolDownOnClicked = data["notification_clicked_cool_down_millis"]
                ?.toLongOrNull() ?: return
        val coolDownOnCleared = data["notification_cleared_cool_down_millis"]
                ?.toLongOrNull() ?: return
        val spec = OfferLocationNotificationSpec(
                notificationId,
                notificationTitle,
                notificationMessage,
                imageUrl,
                iconUrl,
                coolDownOnDisplay,
                coolDownOnClicked,
                coolDownOnCleared
        )
        // The cast throws ClassCastException if the parsed path is not a ResourcePath.
        offerLocationNotificationService.get().deliverSpec(spec, SyncPath.Factory.parse(rawSyncPath) as ResourcePath)
    }

    override fun getFenceStatus(
            fence: Fence,
            data: Map<String, String>,
            nowMillis: Long,
            updateMillis: Long
    ) {
        val notificationIdStr = data["notification_id"]
                ?: return
        val notificationId = notificationIdStr.toIntOrNull() ?: return
        // With an id such as "12", every status query clears that notification's cool-down, while
        // a missing or non-integer id does nothing.
        offerLocationNotificationService.get().clearCoolDown(notificationId)
    }

}
