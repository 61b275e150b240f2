/*
 * Logs each emitted push token, unwrapping the Option with orNull before inserting it into the
 * message.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object PushTokenFeedLogger : Consumer<Option<String>> {
  override fun accept(pushToken: Option<String>) {
    Logger.log("GlobalPropertiesService pushTokenFeed: ${pushToken.orNull()}")
  }
}
