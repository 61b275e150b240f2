/*
 * Wraps an integer count and hands it unchanged to reportCount.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class CountEvent(val count: Int) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportCount(count)
    }
}
