package analytics.events

import app.tracking.AnalyticsReporter

/**
 * Sent when the region settings screen opens.
 */
class CardScanningSkippedEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onCardScanningSkipped()
    }
}
