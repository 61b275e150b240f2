/*
 * Logs each emitted time zone string as it is, tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object TimeZoneFeedLogger : Consumer<String> {
  override fun accept(timeZone: String) {
    Logger.log("GlobalPropertiesService timeZoneFeed: $timeZone")
  }
}
