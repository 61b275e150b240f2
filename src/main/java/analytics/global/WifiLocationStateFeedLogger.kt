/*
 * Logs the emitted Wi-Fi BSSID under the wifiLocationStateFeed label, unwrapping its Option with
 * orNull.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object WifiLocationStateFeedLogger : Consumer<Option<String>> {
  override fun accept(wifiBssId: Option<String>) {
    Logger.log("GlobalPropertiesService wifiLocationStateFeed: ${wifiBssId.orNull()}")
  }
}
