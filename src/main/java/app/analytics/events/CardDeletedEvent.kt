package app.analytics.events

import accountrecovery.Card
import app.factories.EventReporter

/**
 * The nullable card is forwarded unchanged, with no check before reporting.
 */
class CardDeletedEvent(val card: Card?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardDeleted(card)
}
