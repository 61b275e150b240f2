/*
 * Forwards a possibly null duration value to the reporter without checking or converting it.
 */
package app.analytics.events

import app.factories.EventReporter

class DurationEvent(
    val value: Long?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportDuration(value)
    }
}
