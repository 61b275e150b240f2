/*
 * Passes an integer count unchanged to the reporter's item count call.
 */
package app.analytics.events

import app.factories.EventReporter

class ItemCountEvent(val count: Int) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportItemCount(count)
}
