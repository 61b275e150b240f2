/*
 * Starts a fence cool-down by storing now plus the given span under the fence id text, returning
 * whether commit wrote it synchronously.
 */
package app.offers.notification

import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl

suspend fun OfferLocationNotificationServiceImpl.coolDownForCoroutine(fenceId: Int, coolDownMs: Long): Boolean {
	val coolDownUntil = System.currentTimeMillis() + coolDownMs
	return this.coolDownPreferences.edit().putLong(fenceId.toString(), coolDownUntil).commit()
}
