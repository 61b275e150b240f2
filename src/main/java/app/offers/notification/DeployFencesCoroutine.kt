/*
 * Hands the given fences, each with its string data map, to the geofence client under the
 * offer_location_notification key, logging the fence count before the call and a line once it
 * returns.
 */
package app.offers.notification

import app.geofence.Fence
import logging.Logger
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl

suspend fun OfferLocationNotificationServiceImpl.deployFencesCoroutine(fences: Map<Fence, Map<String, String>>) {
	Logger.debug("OfferLocationNotificationService: updating deployed fences " + fences.size)
	val client = this.geofenceClient
	client.updateFences("offer_location_notification", fences)
	Logger.debug("OfferLocationNotificationService: updating deployed fences redeploy done")
}
