package app.notifications

import app.card.content.CardContent
import app.notification.Notification2
import app.notification.NotificationChannel2
import app.notification.OfferNotification
import app.notification.RemoteNotification
import migration.MigrationNotification
import java.util.ArrayList

/**
 * Cards are addressed both by list position (removeCard, dismiss) and by id (removeCardById,
 * updateCard).
 */
interface CardRepository {
    fun getCards(): ArrayList<CardContent>
    fun refresh()

    suspend fun setOffer(offer: OfferNotification, card: CardContent)
    fun addMigration(migration: MigrationNotification)
    fun isEmpty(): Boolean
    fun removeCard(position: Int)
    suspend fun removeCardById(cardId: String)
    suspend fun updateCard(cardId: String, body: String)
    fun addCard(notificationChannel: NotificationChannel2): Boolean
    fun clear()

    fun dismiss(position: Int)

    suspend fun processNotification(notification: Notification2)
    suspend fun addRemoteNotification(notification: RemoteNotification)
}
