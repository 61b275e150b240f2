/*
 * Forwards an integer slot and a Long timestamp unchanged to the reporter.
 */
package app.analytics.events

import app.factories.EventReporter

class TimedSlotEvent(val slot: Int, val timestamp: Long) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportTimedSlot(slot, timestamp)
    }
}
