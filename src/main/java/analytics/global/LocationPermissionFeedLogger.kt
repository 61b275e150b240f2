/*
 * Logs each emitted location PermissionState through its toString form, as one line tagged with
 * the service name.
 */
package analytics.global

import logging.Logger
import app.permission.PermissionState
import app.rx.Consumer

internal object LocationPermissionFeedLogger : Consumer<PermissionState> {
  override fun accept(locationPermission: PermissionState) {
    Logger.log("GlobalPropertiesService locationPermissionFeed: $locationPermission")
  }
}
