/*
 * Logs each emitted locale string as it is, with the service and feed name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object LocaleFeedLogger : Consumer<String> {
  override fun accept(locale: String) {
    Logger.log("GlobalPropertiesService localeFeed: $locale")
  }
}
