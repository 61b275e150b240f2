/*
 * Forwards a possibly null card to the reporter as a card activation.
 */
package app.analytics.events

import accountrecovery.Card
import app.factories.EventReporter

class CardActivationEvent(val card: Card?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardActivation(card)
}
