/*
 * Logs each emitted referrer, unwrapped from its Option with orNull, tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object ReferrerFeedLogger : Consumer<Option<String>> {
  override fun accept(referrer: Option<String>) {
    Logger.log("GlobalPropertiesService referrerFeed: ${referrer.orNull()}")
  }
}
