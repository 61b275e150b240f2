/*
 * Builds an optional RemoteNotification from the action URL chosen upstream. Without a URL the
 * result holds an empty Option and no image is loaded. With a URL, the logo and the content image
 * are loaded through NotificationImageService and merged by LogoAndImageCombiner. The merged pair
 * is then built by NotificationBuilder and wrapped by NotificationWrapper.
 */
package app.config4

import app.notification.RemoteNotification
import app.util.monad.Option
import b50.n_2
import de.belnoza.belnoza.library.services.push.legacy.dtos.PushMessage
import x40.s_2

class NotificationAssembler(
  private val pushService: NotificationImageService,
  private val message: PushMessage,
) : n_2<Option<String>, s_2<Option<RemoteNotification>>> {
  override fun apply(actionUrlOption: Option<String>): s_2<Option<RemoteNotification>> {
    val actionUrl = actionUrlOption.getOrNull()
    val result: s_2<Option<RemoteNotification>> = if (actionUrl == null) {
      s_2.g(Option.None)
    } else {
      // A present action URL requires notificationContent; a null value throws
      // NullPointerException here.
      val notificationContent = message.notificationContent!!
      val notificationLogo = notificationContent.notificationLogo
      // A missing logo passes a null URL, which loadImage answers with an empty Option instead of
      // a download.
      val images = s_2.n(
        pushService.loadImage(notificationLogo?.url),
        pushService.loadImage(notificationContent.contentImage),
        LogoAndImageCombiner
      )
      val builder = NotificationBuilder(notificationContent, actionUrl)
      val notification = l50.n_2(images, builder)
      l50.n_2(notification, NotificationWrapper)
    }
    return result
  }
}
