/*
 * Turns a JSON push payload into a shown notification: Gson parses it into a PushNotification, the
 * icon and image URLs are downloaded in parallel, and a RemoteNotification built from both goes to
 * the card repository. The repository and downloader come through Providers and are fetched with
 * get() only when a parsed message needs them, so a payload that fails to parse never touches
 * either. The method returns false when the payload cannot be parsed and true once the
 * notification has been handed over.
 */
package app.push

import android.graphics.Bitmap
import app.image.ImageDownloader
import app.notification.NotificationChannel2
import app.notification.RemoteNotification
import app.notifications.CardRepository
import com.google.gson.Gson
import javax.inject.Provider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import app.logging.Logger2
import push.notification.PushNotification

class PushNotificationHandler(
    private val notificationService: Provider<CardRepository>,
    private val imageDownloader: Provider<ImageDownloader>,
    private val gson: Gson,
) {
    suspend fun handlePushNotification(json: String?): Boolean {
        Logger2.info("PushNotificationHandler: got push: $json")
        val pushMessage = try {
            gson.fromJson(json, PushNotification::class.java)
        } catch (e: Exception) {
            Logger2.error(e, "PushNotificationHandler: parsing of push notification failed")
            null
        }

        // Gson yields null for a null payload, and a parse exception is mapped to null above, so
        // both cases are rejected here.
        if (pushMessage == null) {
            Logger2.error(IllegalArgumentException("Non-parselable Push Notification"), "PushNotificationHandler: got push: but message couldn't be parsed")
            return false
        }

        // A null or blank URL skips the download and gives no bitmap; a failed download is only
        // logged, so the notification is still shown without that picture.
        suspend fun fetchBitmap(src: String?): Bitmap? =
            if (!src.isNullOrBlank()) {
                val bitmap = imageDownloader.get().downloadImage(url = src)
                if (bitmap == null) {
                    Logger2.warn("PushNotificationHandler: fetch image failed")
                }
                bitmap
            } else {
                null
            }

        val notification: RemoteNotification? =
            coroutineScope {
                // Both downloads start before either is awaited, so they run at the same time and
                // the wait is bounded by one 5000 ms limit, not two in sequence.
                val icon = async {
                    Logger2.info("PushNotificationHandler start icon ${pushMessage.content.iconUrl}")
                    withTimeout(TimeUnit.SECONDS.toMillis(5)) {
                        fetchBitmap(pushMessage.content.iconUrl)
                    }
                }
                val image = async {
                    Logger2.info("PushNotificationHandler start image ${pushMessage.content.imageUrl}")
                    withTimeout(TimeUnit.SECONDS.toMillis(5)) {
                        fetchBitmap(pushMessage.content.imageUrl)
                    }
                }

                // A channel key missing from NotificationChannel2.channels falls back to GENERAL.
                RemoteNotification(
                    id = pushMessage.id,
                    actionUrl = pushMessage.actionUrl,
                    title = pushMessage.content.title,
                    message = pushMessage.content.message,
                    icon = icon.await(),
                    image = image.await(),
                    channel = NotificationChannel2.channels[pushMessage.channel] ?: NotificationChannel2.GENERAL,
                )
            }

        if (notification == null) {
            return false
        }

        notificationService.get().showRemoteNotification(notification)

        return true
    }
}
