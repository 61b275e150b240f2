/*
 * Logs each emitted SIM country code, unwrapping the Option with orNull before it is inserted into
 * the message.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object SimCountryCodeFeedLogger : Consumer<Option<String>> {
  override fun accept(simCountryCode: Option<String>) {
    Logger.log("GlobalPropertiesService simCountryCodeFeed: ${simCountryCode.orNull()}")
  }
}
