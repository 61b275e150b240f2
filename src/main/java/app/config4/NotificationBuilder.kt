/*
 * Creates a RemoteNotification on the OFFERS channel from the push content, the action URL, and
 * the logo and content image, either of which may be null.
 */
package app.config4

import android.graphics.Bitmap
import app.notification.NotificationChannelType
import app.notification.RemoteNotification
import b50.n_2
import de.belnoza.belnoza.library.services.push.legacy.dtos.NotificationContentDto

class NotificationBuilder(
  private val content: NotificationContentDto,
  private val actionUrl: String,
) : n_2<Pair<Bitmap?, Bitmap?>, RemoteNotification> {
  override fun apply(pair: Pair<Bitmap?, Bitmap?>): RemoteNotification {
    val logo = pair.first
    val image = pair.second
    // The Int id is the hashCode of content.notificationId, so equal ids give the same
    // notification id and two different ids can collide.
    return RemoteNotification(
      notificationId = content.notificationId.hashCode(),
      actionUrl = actionUrl,
      title = content.title,
      message = content.message,
      logo = logo,
      image = image,
      channelType = NotificationChannelType.OFFERS
    )
  }
}
