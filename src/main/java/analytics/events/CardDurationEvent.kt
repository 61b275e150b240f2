/*
 * Reports a duration in milliseconds, passed unchanged to the analytics reporter.
 */
package analytics.events

import app.tracking.AnalyticsReporter

class CardDurationEvent(val durationMillis: Long) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.reportDuration(durationMillis)
    }
}
