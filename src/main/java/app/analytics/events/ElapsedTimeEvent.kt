/*
 * Passes an elapsed duration, held as a Long, unchanged to the reporter.
 */
package app.analytics.events

import app.factories.EventReporter

class ElapsedTimeEvent(val elapsed: Long) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportElapsedTime(elapsed)
    }
}
