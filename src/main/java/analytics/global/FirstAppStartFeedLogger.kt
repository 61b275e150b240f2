/*
 * Logs each emitted first-app-start DateTime through its toString form, tagged with the service
 * name.
 */
package analytics.global

import logging.Logger
import app.model.DateTime
import app.rx.Consumer

internal object FirstAppStartFeedLogger : Consumer<DateTime> {
  override fun accept(firstAppStart: DateTime) {
    Logger.log("GlobalPropertiesService firstAppStartFeed: $firstAppStart")
  }
}
