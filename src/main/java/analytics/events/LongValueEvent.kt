/*
 * Forwards a Long that may be null to the reporter's longValue unchanged.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class LongValueEvent(private val value: Long?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.longValue(value)
    }
}
