/*
 * A fence is on cool-down while the time stored under its id exceeds now; a missing entry reads as
 * 0, giving false.
 */
package app.offers.notification

import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl

suspend fun OfferLocationNotificationServiceImpl.isOnCoolDownCoroutine(fenceId: Int): Boolean {
	val stringValue = fenceId.toString()
	return this.coolDownPreferences.getLong(stringValue, 0L) > System.currentTimeMillis()
}
