/*
 * Stores offer location-notification data in a geofence payload and turns it back into calls on
 * OfferLocationNotificationService. createFence writes each field of an
 * OfferLocationNotificationSpec, plus the offer ID, as strings under fixed keys and builds the
 * Fence. When the fence reports a dwell, dwell parses those same keys back and calls fenceEntered,
 * and exit needs only the notification ID to call fenceExited. The key constants are the contract
 * between writer and readers; a key changed on one side only makes dwell return early.
 */
package de.belnoza.services.offers.location_notification

import de.belnoza.geosabre.FenceHandler
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import unnamed.Lazy
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class OfferLocationNotificationFenceActionHandler(private val offerLocationNotificationService: Lazy<OfferLocationNotificationService>) : FenceHandler {

    /**
     * Any missing key, or a value that does not parse as Int or Long, makes the method return
     * silently without notifying; e.g. a display cool-down stored as "10m" gives null from
     * toLongOrNull and stops here. The fence and delayMs arguments are not used.
     */
    override suspend fun dwell(fence: Fence, fencePayload: Map<String, String>, delayMs: Long) {
        val id = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_ID]?.toIntOrNull() ?: return
        val title = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_TITLE] ?: return
        val message = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_MESSAGE] ?: return
        val offerId = fencePayload[FENCE_PAYLOAD_KEY_OFFER_ID] ?: return
        val imageUrl = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_IMAGE_URL] ?: return
        val logoUrl = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_LOGO_URL] ?: return
        val displayCoolDownMs = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_DISPLAY_COOL_DOWN_MILLIS]?.toLongOrNull() ?: return
        val clickedCoolDownMs = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_CLICKED_COOL_DOWN_MILLIS]?.toLongOrNull() ?: return
        val clearedCoolDownMs = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_CLEARED_COOL_DOWN_MILLIS]?.toLongOrNull() ?: return

        // The notification ID is passed both on its own and inside the rebuilt spec.
        offerLocationNotificationService.get().fenceEntered(id, OfferLocationNotificationSpec(id, title, message, imageUrl, logoUrl, displayCoolDownMs, clickedCoolDownMs, clearedCoolDownMs), offerId)
    }

    /**
     * Exit ignores every key except the notification ID, so it still reaches fenceExited when
     * other fields are absent or malformed.
     */
    override suspend fun exit(fence: Fence, fencePayload: Map<String, String>, enterTimeMs: Long, delayMs: Long) {
        val id = fencePayload[FENCE_PAYLOAD_KEY_NOTIFICATION_ID]?.toIntOrNull() ?: return
        offerLocationNotificationService.get().fenceExited(id)
    }

    companion object {
        const val FENCE_TAG = "offer_location_notification"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_ID = "notification_id"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_TITLE = "notification_title"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_MESSAGE = "notification_message"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_IMAGE_URL = "notification_image_url"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_LOGO_URL = "notification_logo_url"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_DISPLAY_COOL_DOWN_MILLIS = "notification_display_cool_down_millis"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_CLICKED_COOL_DOWN_MILLIS = "notification_clicked_cool_down_millis"
        private const val FENCE_PAYLOAD_KEY_NOTIFICATION_CLEARED_COOL_DOWN_MILLIS = "notification_cleared_cool_down_millis"
        private const val FENCE_PAYLOAD_KEY_OFFER_ID = "offer_id"

        /**
         * Numbers are stored with toString so that dwell's toIntOrNull and toLongOrNull read them
         * back unchanged.
         */
        fun createFence(notificationFence: de.belnoza.communication.dto.offers.Fence,
                        durationSeconds: Long,
                        offerId: String,
                        offerLocationNotificationSpec: OfferLocationNotificationSpec): Pair<Fence, Map<String, String>> {
            val lat = notificationFence.latitude
            val lon = notificationFence.longitude
            val radius = notificationFence.radius

            val fencePayload = mapOf(
                    FENCE_PAYLOAD_KEY_NOTIFICATION_ID to offerLocationNotificationSpec.id.toString(),
                    FENCE_PAYLOAD_KEY_NOTIFICATION_TITLE to offerLocationNotificationSpec.title,
                    FENCE_PAYLOAD_KEY_NOTIFICATION_MESSAGE to offerLocationNotificationSpec.message,
                    FENCE_PAYLOAD_KEY_NOTIFICATION_IMAGE_URL to offerLocationNotificationSpec.imageUrl,
                    FENCE_PAYLOAD_KEY_NOTIFICATION_LOGO_URL to offerLocationNotificationSpec.logoUrl,
                    FENCE_PAYLOAD_KEY_NOTIFICATION_DISPLAY_COOL_DOWN_MILLIS to offerLocationNotificationSpec.displayCoolDownMs.toString(),
                    FENCE_PAYLOAD_KEY_NOTIFICATION_CLICKED_COOL_DOWN_MILLIS to offerLocationNotificationSpec.clickedCoolDownMs.toString(),
                    FENCE_PAYLOAD_KEY_NOTIFICATION_CLEARED_COOL_DOWN_MILLIS to offerLocationNotificationSpec.clearedCoolDownMs.toString(),
                    FENCE_PAYLOAD_KEY_OFFER_ID to offerId
            )

            // Scaling by 10,000 and rounding keeps four decimal places for the ID, e.g. latitude
            // 52.52001 gives 525200 and longitude 13.40504 gives 134050.
            val latRounded = (lat * 10_000).roundToInt()
            val lonRounded = (lon * 10_000).roundToInt()

            // the fence id includes the offer id and the notification id
            val fenceId = "$latRounded-$lonRounded-$radius-$offerId-${offerLocationNotificationSpec.id}"
            // Location keeps the unrounded coordinates; only the ID is rounded. Two fences with
            // the same rounded position, radius, offer and notification ID get equal IDs. The
            // duration goes from seconds to milliseconds, e.g. 3600 becomes 3,600,000.
            return Fence(FENCE_TAG, fenceId, Location(lat, lon), radius, TimeUnit.SECONDS.toMillis(durationSeconds)) to fencePayload
        }
    }

}
