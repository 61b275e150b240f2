/*
 * Logs each emitted session count after toInt, so fractional or wider values are narrowed first.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object SessionCountFeedLogger : Consumer<Number> {
  override fun accept(sessionCount: Number) {
    Logger.log("GlobalPropertiesService sessionCountFeed: ${sessionCount.toInt()}")
  }
}
