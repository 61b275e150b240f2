/*
 * Reads the stored expiry time for the offer on the IO dispatcher; a missing key defaults to 0, so
 * it reports no cool-down.
 */
package app.offers.locationnotification

import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfferLocationNotificationServiceImpl.isOnCoolDown(offerId: Int): Boolean = withContext(Dispatchers.IO) {
    // Strict comparison: the cool-down has ended once the current time reaches the stored value.
    preferences.getLong(offerId.toString(), 0) > System.currentTimeMillis()
}
