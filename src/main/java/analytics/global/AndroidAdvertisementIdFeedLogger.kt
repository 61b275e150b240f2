/*
 * Logs each emitted advertisement ID, unwrapping the Option with orNull before it goes into the
 * message.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object AndroidAdvertisementIdFeedLogger : Consumer<Option<String>> {
  override fun accept(androidAdvertisementId: Option<String>) {
    Logger.log("GlobalPropertiesService androidAdvertisementIdFeed: ${androidAdvertisementId.orNull()}")
  }
}
