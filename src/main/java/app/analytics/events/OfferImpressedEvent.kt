/*
 * Records one offer impression and where it happened, and forwards both to the reporter's
 * onOfferImpression callback.
 */
package app.analytics.events

import app.events.offer.OfferImpressionPlace
import app.offer.model.Offer
import app.factories.EventReporter

data class OfferImpressedEvent(val offer: Offer, val place: OfferImpressionPlace) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.onOfferImpression(offer, place)
    }
}
