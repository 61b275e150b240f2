/*
 * Forwards a selected product's store, brand and label, each possibly null, to the reporter in
 * that order.
 */
package app.analytics.events

import app.account.login.Brand
import app.account.login.Store
import app.factories.EventReporter

class ProductSelectedEvent(
        val store: Store?,
        val brand: Brand?,
        val label: String?
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportProductSelected(store, brand, label)
}
