/*
 * A present notification is passed to the Navigator's navigate inside the lambda given to
 * l70.n_2.a, and the result is true. An absent notification yields false and never touches the
 * Navigator.
 */
package app.config4

import app.notification.RemoteNotification
import app.util.monad.Option
import b50.n_2
import x40.s_2

class ShowNotificationMapper(
  private val service: NotificationImageService,
) : n_2<Option<RemoteNotification>, s_2<Boolean>> {
  override fun apply(notificationOption: Option<RemoteNotification>): s_2<Boolean> {
    val notification = notificationOption.getOrNull()
    return if (notification == null) {
      s_2.g(false)
    } else {
      l70.n_2.a {
        service.notificationService.get().navigate(notification)
        true
      }
    }
  }
}
