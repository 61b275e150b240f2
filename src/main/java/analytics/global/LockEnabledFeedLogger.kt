/*
 * Logs each emitted lock flag under the isLockEnabledFeed label, tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object LockEnabledFeedLogger : Consumer<Boolean> {
  override fun accept(isLockEnabled: Boolean) {
    Logger.log("GlobalPropertiesService isLockEnabledFeed: $isLockEnabled")
  }
}
