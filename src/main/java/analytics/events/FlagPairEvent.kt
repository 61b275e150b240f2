/*
 * Forwards two booleans to the reporter's flag-pair call in constructor order.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class FlagPairEvent(val first: Boolean, val second: Boolean): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportFlagPair(first, second)
    }
}
