/*
 * Logs each emitted list of preferred accounts as one line tagged with the service name.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object AccountCredentialsFeedLogger : Consumer<List<String>> {
  override fun accept(preferredAccounts: List<String>) {
    Logger.log("GlobalPropertiesService accountCredentialsFeed: $preferredAccounts")
  }
}
