/*
 * Builds the geofence payloads for offer location notifications. For each offer, every Android
 * notification that has an id and a message yields one string map: id, message, optional title,
 * image and icon URLs, three cool-downs in milliseconds, and the offer's resource path. Each
 * complete trigger fence of that notification is then keyed in the result under the offer location
 * notification tag, with that map as its payload. Nothing outside the loop is kept, so each call
 * builds a fresh map.
 */
package fences

import app.card.content.CardContent
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import geofence.Fence
import geofence.Location
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the offers into the fences of their location notifications, each with the data that
 * OfferNotificationDataHandler reads back when the fence is entered.
 */
class OfferListMapper(
    private val kind: Int,
    private val service: OfferLocationNotificationServiceImpl
) : Function<List<CardContent>, Map<Fence, Map<String, String>>> {

    /**
     * An empty offer list, or offers without usable notifications, gives an empty map.
     */
    override fun apply(offers: List<CardContent>): Map<Fence, Map<String, String>> {
        // A LinkedHashMap keeps fences in the order offers and triggers are met. Putting a fence
        // equal to one already present replaces its payload but keeps its first position.
        val fences = LinkedHashMap<Fence, Map<String, String>>()
        for (offer in offers) {
            for (notification in offer.locationNotifications) {
                // Without an id and a message there is nothing to show, so no fence is deployed.
                val content = notification.content?.android ?: continue
                // The payload stores this Int as decimal text, so an id of 42 becomes "42" under
                // notification_id.
                val id = content.id?.toInt() ?: continue
                val message = content.message ?: continue
                // A null config turns all three cool-downs into "0". Through listOfNotNull, an
                // absent title, image URL or icon URL leaves its key out of the payload instead of
                // mapping it to a value.
                val config = notification.config?.android
                // Missing cool-downs count as none.
                val data = listOfNotNull(
                    "notification_id" to id.toString(),
                    content.title?.let { "notification_title" to it },
                    "notification_message" to message,
                    content.imageUrl?.let { "notification_image_url" to it },
                    content.iconUrl?.let { "notification_icon_url" to it },
                    "notification_display_cool_down_millis" to (config?.cooldownAfterDisplayedMs?.toLong() ?: 0L).toString(),
                    "notification_clicked_cool_down_millis" to (config?.cooldownAfterClickedMs?.toLong() ?: 0L).toString(),
                    "notification_cleared_cool_down_millis" to (config?.cooldownAfterClearedMs?.toLong() ?: 0L).toString(),
                    "offer_identity_raw_path" to offer.resourcePath.asString()
                ).toMap()
                // A null trigger list means no fences, and every trigger of this notification
                // shares the same payload map.
                for (trigger in notification.triggerFences.orEmpty()) {
                    // A trigger fence needs its id, position and radius.
                    val fenceId = trigger.id ?: continue
                    val latitude = trigger.latitude ?: continue
                    val longitude = trigger.longitude ?: continue
                    val radius = trigger.radius_meter ?: continue
                    // The fence fires on entry without dwelling, since dwellTimeMillis is 0.
                    val fence = Fence(
                        tag = "offer_location_notification",
                        id = fenceId,
                        center = Location(latitude.toDouble(), longitude.toDouble()),
                        radius = radius.toInt(),
                        dwellTimeMillis = 0L
                    )
                    // Several triggers of one notification thus map to the same data instance.
                    fences[fence] = data
                }
            }
        }
        return fences
    }
}
