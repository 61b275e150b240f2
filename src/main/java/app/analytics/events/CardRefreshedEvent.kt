/*
 * Forwards a possibly null auth source to the reporter as a refreshed card.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter

class CardRefreshedEvent(val card: AuthSource?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardRefreshed(card)
}
