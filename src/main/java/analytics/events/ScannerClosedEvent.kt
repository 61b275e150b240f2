/*
 * Carries no data, so reporting it only calls the reporter's scannerClosed method.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class ScannerClosedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.scannerClosed()
    }
}
