/*
 * Wraps one AuthSource and reports it as a cancelled item without any change.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter

class ItemCancelledEvent(val item: AuthSource) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportItemCancelled(item)
    }
}
