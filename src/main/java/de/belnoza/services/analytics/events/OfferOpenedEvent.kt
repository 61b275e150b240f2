/*
 * Holds only an offer and passes it to the reporter's offer-opened method, with no card or state.
 */
package de.belnoza.services.analytics.events

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.Reporter

class OfferOpenedEvent(private val offer: Offer): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportOfferOpened(offer)
    }
}
