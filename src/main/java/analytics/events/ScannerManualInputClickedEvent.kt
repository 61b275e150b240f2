/*
 * Has the same shape as the cancel event, but reports a manual input click along with the
 * scanner's visible duration in milliseconds.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class ScannerManualInputClickedEvent(
        val provider: ResourceProvider,
        val scannerVisibleDurationMillis: Long
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.scannerManualInputClicked(provider, scannerVisibleDurationMillis)
    }
}
