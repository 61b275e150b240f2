package app.offers.locationnotification

import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the time until which notifications for the offer are suppressed.
suspend fun OfferLocationNotificationServiceImpl.coolDownFor(offerId: Int, durationMs: Long): Boolean = withContext(Dispatchers.IO) {
    // The key is the decimal offer id, and the value is the absolute end time in epoch ms.
    // commit() writes synchronously, hence IO, and returns whether the write succeeded.
    preferences.edit()
        .putLong(offerId.toString(), System.currentTimeMillis() + durationMs)
        .commit()
}
