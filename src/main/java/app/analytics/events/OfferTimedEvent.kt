/*
 * Passes a clickout product collection offer, its open source and a time in milliseconds to the
 * reporter's offerTimed call.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer
import app.events.offeropen.OfferOpenSource

class OfferTimedEvent(
    private val offer: Offer.ClickoutProductCollection,
    private val offerOpenSource: OfferOpenSource,
    private val timeMillis: Long
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.offerTimed(offer, offerOpenSource, timeMillis)
    }
}
