/*
 * Logs each emitted rewrite engine version, unwrapping the Option with orNull before it goes into
 * the log line.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer
import app.util.monad.Option

internal object RewriteEngineVersionFeedLogger : Consumer<Option<String>> {
  override fun accept(rewriteEngineVersion: Option<String>) {
    Logger.log("GlobalPropertiesService rewriteEngineVersionFeed: ${rewriteEngineVersion.orNull()}")
  }
}
