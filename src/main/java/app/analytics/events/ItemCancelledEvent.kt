package app.analytics.events

import accountrecovery.Card
import analytics.EventReporter

/**
 * Same shape as ItemReportedEvent; only the reporter method differs.
 */
class ItemCancelledEvent(val item: Card) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportItemCancelled(item)
    }
}
