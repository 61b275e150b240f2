/*
 * Forwards a possibly null auth source to the reporter as a viewed card.
 */
package app.analytics.events

import auth.AuthSource
import app.factories.EventReporter

class CardViewedEvent(val card: AuthSource?) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardViewed(card)
}
