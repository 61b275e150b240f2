/*
 * Reports a scanner cancel tap with its provider and how many milliseconds the scanner had been
 * visible.
 */
package app.analytics.events

import provider.Provider2
import app.factories.EventReporter

data class ScannerCancelClickedEvent(
    val provider: Provider2,
    val scannerVisibleDurationMillis: Long,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportScannerCancelClicked(provider, scannerVisibleDurationMillis)
    }
}
