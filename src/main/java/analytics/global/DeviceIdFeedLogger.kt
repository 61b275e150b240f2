/*
 * Logs each emitted device ID string as it is, tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object DeviceIdFeedLogger : Consumer<String> {
  override fun accept(deviceId: String) {
    Logger.log("GlobalPropertiesService deviceIdFeed: $deviceId")
  }
}
