/*
 * Forwards a single Long timestamp, supplied by the caller, to the reporter unchanged.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class TimestampEvent(val timestamp: Long): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportTimestamp(timestamp)
    }
}
