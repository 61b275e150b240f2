/*
 * Declares the notification lifecycle for offer location fences: deploying fences for offers,
 * entry and exit by notification ID as called from the fence handler, and click or dismissal
 * reported with a time in milliseconds.
 */
package de.belnoza.services.offers.location_notification

import android.net.Uri
import de.belnoza.communication.dto.offers.Offer
import io.reactivex.Completable

interface OfferLocationNotificationService {

    fun deployOfferLocationNotificationFences(offers: List<Offer>): Completable
    suspend fun fenceEntered(id: Int, offerLocationNotificationSpec: OfferLocationNotificationSpec, offerId: String)
    fun fenceExited(id: Int)
    suspend fun notificationClicked(id: Int, timeMs: Long, offerUrl: Uri)
    suspend fun notificationDismissed(id: Int, timeMs: Long)

}
