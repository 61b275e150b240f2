package app.analytics.events

import accountrecovery.Card
import analytics.EventReporter

/**
 * Same shape as ItemCancelledEvent; only the reporter method differs.
 */
class ItemReportedEvent(val item: Card) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportItemReported(item)
    }
}
