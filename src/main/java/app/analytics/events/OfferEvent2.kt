/*
 * Wraps one offer for reportOfferEvent; as a plain class, equality is identity.
 */
package app.analytics.events

import app.factories.EventReporter
import offers.Offer

class OfferEvent2(val offer: Offer) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportOfferEvent(offer)
    }
}
