/*
 * Wraps a built RemoteNotification in Option.Some, matching the type NotificationAssembler returns
 * when there is no URL.
 */
package app.config4

import app.notification.RemoteNotification
import app.util.monad.Option
import b50.n_2

object NotificationWrapper : n_2<RemoteNotification, Option<RemoteNotification>> {
  override fun apply(notification: RemoteNotification): Option<RemoteNotification> {
    return Option.Some(notification)
  }
}
