/*
 * Reports a cancel click on the scanner with its provider and how long, in milliseconds, the
 * scanner had been visible.
 */
package analytics.events

import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter

data class ScannerCancelClickedEvent(
        val provider: ResourceProvider,
        val scannerVisibleDurationMillis: Long
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.scannerCancelClicked(provider, scannerVisibleDurationMillis)
    }
}
