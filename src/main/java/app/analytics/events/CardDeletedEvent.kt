/*
 * Forwards a possibly null auth source to the reporter as a deleted card.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter

class CardDeletedEvent(val card: AuthSource?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardDeleted(card)
}
