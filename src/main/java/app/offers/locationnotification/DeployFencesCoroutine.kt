/*
 * Passes the given fences, each paired with a string map, to geoSabre.updateFences under the
 * "offer_location_notification" key, logging the fence count before the suspending call and a
 * completion message after it returns.
 */
package app.offers.locationnotification

import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import geofence.Fence
import app.logging.Logger2

suspend fun OfferLocationNotificationServiceImpl.deployOfferLocationNotificationFences(fences: Map<Fence, Map<String, String>>) {
    Logger2.d("OfferLocationNotificationService: updating deployed fences ${fences.size}")

    geoSabre.updateFences("offer_location_notification", fences)

    Logger2.d("OfferLocationNotificationService: updating deployed fences redeploy done")
}
