package app.analytics.events

import accountrecovery.Card
import app.factories.EventReporter

/**
 * Card may be null; it is passed to the reporter unchanged.
 */
class CardViewedEvent(val card: Card?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardViewed(card)
}
