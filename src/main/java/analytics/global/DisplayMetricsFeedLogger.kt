/*
 * Logs each emitted DisplayMetrics through its toString form, prefixed with the service name and
 * feed label.
 */
package analytics.global

import android.util.DisplayMetrics
import logging.Logger
import app.rx.Consumer

internal object DisplayMetricsFeedLogger : Consumer<DisplayMetrics> {
  override fun accept(displayMetrics: DisplayMetrics) {
    Logger.log("GlobalPropertiesService displayMetricsFeed: $displayMetrics")
  }
}
