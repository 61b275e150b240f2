/*
 * Converts offer notification specs to and from geofence records. FenceFactory flattens a spec,
 * the offer's resource path and a trigger area into a Fence plus a string map. The handler, acting
 * as a FenceStorage, reads that same map back. On upsert the map is rebuilt into an
 * OfferNotificationSpec and handed to the notifier's deployFence; on observe the stored
 * notification id cancels the notification. Both sides must use identical string keys.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import app.geofence.Fence
import fences.Location
import app.model.OfferLocationNotificationTriggerFence
import app.offers.notification.OfferLocationNotifier
import app.offers.notification.OfferNotificationSpec
import de.belnoza.syncclient.path.ResourcePath
import geofence.FenceStorage
import dagger.Lazy
import paths.ResourcePaths
import java.util.concurrent.TimeUnit

/**
 * The notifier is a Lazy, resolved through get() only when a fence callback actually runs.
 */
class OfferLocationNotificationHandler(
    val offerLocationNotificationService: Lazy<OfferLocationNotifier>,
) : FenceStorage {

    override fun observeFences(
        fence: Fence,
        data: Map<String, String>,
        enterTimeStamp: Long,
        exitTimeStamp: Long,
    ) {
        // A missing or non-numeric id ends the call silently; the enter and exit timestamps are
        // ignored.
        val notificationId = data["notification_id"]?.toIntOrNull() ?: return
        offerLocationNotificationService.get().cancelNotification(notificationId)
    }

    override suspend fun upsertFences(
        fence: Fence,
        data: Map<String, String>,
    ) {
        // Required entries (id, message, identity path and the three cool-downs) abort the whole
        // upsert if absent or unparsable, while title, icon and image may stay null. For example,
        // a display cool-down of "abc" gives null from toLongOrNull, so nothing is deployed.
        val id = data["notification_id"]?.toIntOrNull() ?: return
        val title = data["notification_title"]
        val message = data["notification_message"] ?: return
        val identityPath = data["offer_identity_raw_path"] ?: return
        val iconUrl = data["notification_icon_url"]
        val imageUrl = data["notification_image_url"]
        val displayingCoolDownMillis = data["notification_display_cool_down_millis"]
            ?.toLongOrNull() ?: return
        val clickedCoolDownMillis = data["notification_clicked_cool_down_millis"]
            ?.toLongOrNull() ?: return
        val clearedCoolDownMillis = data["notification_cleared_cool_down_millis"]
            ?.toLongOrNull() ?: return


        offerLocationNotificationService.get().deployFence(
            OfferNotificationSpec(
                id = id,
                title = title,
                message = message,
                iconUrl = iconUrl,
                imageUrl = imageUrl,
                displayCoolDownMs = displayingCoolDownMillis,
                clickedCoolDownMs = clickedCoolDownMillis,
                clearedCoolDownMs = clearedCoolDownMillis
            ),
            ResourcePaths.fromRawPath(identityPath),
        )
    }

    object FenceFactory {
        fun createFenceRequest(
            notificationFence: OfferLocationNotificationTriggerFence,
            duration: Long,
            offerIdentity: ResourcePath,
            fenceSpec: OfferNotificationSpec
        ): Pair<Fence, Map<String, String>> {
            fenceSpec.apply {
                // listOfNotNull drops the null pairs, so an absent title or URL becomes a missing
                // key rather than an empty string.
                val data = listOfNotNull(
                    "notification_id" to id.toString(),
                    title?.let { "notification_title" to it },
                    "notification_message" to message,
                    imageUrl?.let { "notification_image_url" to it },
                    iconUrl?.let { "notification_icon_url" to it },
                    "notification_display_cool_down_millis" to displayCoolDownMs.toString(),
                    "notification_clicked_cool_down_millis" to clickedCoolDownMs.toString(),
                    "notification_cleared_cool_down_millis" to clearedCoolDownMs.toString(),
                    "offer_identity_raw_path" to offerIdentity.toRawPath()
                ).toMap()

                // Duration is taken as seconds, so a duration of 30 gives a dwellMillis of 30000.
                return Fence(
                    type = "offer_location_notification",
                    id = notificationFence.id,
                    location = Location(notificationFence.latitude, notificationFence.longitude),
                    radiusMeter = notificationFence.radiusMeter,
                    dwellMillis = TimeUnit.SECONDS.toMillis(duration),
                ) to data
            }
        }
    }
}
