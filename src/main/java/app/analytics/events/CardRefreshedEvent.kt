package app.analytics.events

import accountrecovery.Card
import app.factories.EventReporter

class CardRefreshedEvent(val card: Card?) : ReportableEvent {
    /**
     * A null card is forwarded to the reporter without any check.
     */
    override fun report(reporter: EventReporter) = reporter.reportCardRefreshed(card)
}
