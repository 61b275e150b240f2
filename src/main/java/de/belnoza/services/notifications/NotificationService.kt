/*
 * Declares the operations for showing and removing each kind of app notification: remote pushes,
 * debug messages, offer location alerts, card assistant prompts, and activation and reactivation
 * reminders. Show methods take the payload for their kind. Cancel methods take the id the
 * notification was posted under, and cancelAllNotifications clears everything at once.
 */
package de.belnoza.services.notifications

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.notifications.dtos.SelveVioNotification
import de.belnoza.services.notifications.dtos.DebugNotification
import de.belnoza.services.notifications.dtos.OfferLocationNotification
import de.belnoza.services.notifications.dtos.RemoteNotification

interface NotificationService {
    fun showRemoteNotification(remoteNotification: RemoteNotification)
    fun showDebugNotification(debugNotification: DebugNotification)
    fun showOfferLocationNotification(offerNotification: OfferLocationNotification, offer: Offer)
    fun showSelveVioNotification(assistantNotification: SelveVioNotification)
    fun showActivationNotification(title: String, text: String)
    fun showReactivationNotification()

    /**
     * The offerId must equal the id the offer notification was shown with, or nothing is removed.
     */
    fun cancelOfferLocationNotification(offerId: Int)
    fun cancelSelveVioNotification(id: Int)
    fun cancelActivationNotification()

    fun cancelAllNotifications()
}
