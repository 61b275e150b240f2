/*
 * Logs every emitted camera permission flag as one line tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object CameraPermissionFeedLogger : Consumer<Boolean> {
  override fun accept(cameraPermission: Boolean) {
    Logger.log("GlobalPropertiesService cameraPermissionFeed: $cameraPermission")
  }
}
