/*
 * Declares the contract for the app's notifications: querying and clearing notification channels,
 * and showing or dismissing each kind of notification. Every show method except
 * showMigrationNotification suspends, so callers need a coroutine; the channel queries, dismissal
 * and migration calls are synchronous.
 */
package app.notifications

import app.card.content.CardContent
import app.notification.NotificationItem
import app.notification.NotificationChannel2
import app.notification.OfferNotification
import app.notification.RemoteNotification
import migration.MigrationNotification
import java.util.ArrayList

/**
 * The app's local notifications: channels, offer-location, card-assistant, (re)activation, remote
 * and migration notifications. Offer and card-assistant notifications are addressed by id.
 */
interface CardRepository {
    fun isChannelEnabled(channel: NotificationChannel2): Boolean
    /**
     * Channels are removed by Int id, while isChannelEnabled takes the channel object itself.
     */
    fun removeCard(id: Int)
    fun isEmpty(): Boolean
    fun clear()
    fun getCards(): ArrayList<NotificationChannel2>
    fun refresh()

    suspend fun showOfferLocationNotification(notification: OfferNotification, card: CardContent)
    suspend fun showSelveVioNotification(notification: NotificationItem)
    suspend fun showReactivationNotification(message: String)
    suspend fun showActivationNotification(title: String, message: String)
    fun dismissOfferLocationNotification(id: Int)
    suspend fun showRemoteNotification(notification: RemoteNotification)
    fun showMigrationNotification(migration: MigrationNotification)
}
