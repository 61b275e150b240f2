/*
 * Logs each emitted notification permission flag as true or false, in one line tagged with the
 * service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object NotificationPermissionFeedLogger : Consumer<Boolean> {
  override fun accept(notificationPermission: Boolean) {
    Logger.log("GlobalPropertiesService notificationPermissionFeed: $notificationPermission")
  }
}
