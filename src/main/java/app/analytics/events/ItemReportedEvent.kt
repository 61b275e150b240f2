/*
 * Wraps one AuthSource and reports it as a reported item without any change.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter

class ItemReportedEvent(val item: AuthSource) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportItemReported(item)
    }
}
