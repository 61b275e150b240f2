/*
 * Logs emitted regions by their codes only, joined with commas inside brackets, for example [DE,
 * GB]; an empty list gives [].
 */
package analytics.global

import logging.Logger
import app.model.Region2 as Region
import app.rx.Consumer

internal object EnabledRegionsFeedLogger : Consumer<List<Region>> {
  override fun accept(enabledRegions: List<Region>) {
    Logger.log(
      "GlobalPropertiesService enabledRegionsFeed: [${enabledRegions.map { it.code }.joinToString()}]"
    )
  }
}
