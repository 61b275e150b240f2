/*
 * Records that an offer was seen at a given place, forwarding both to the reporter's impression
 * call.
 */
package analytics.events

import analytics.offer2.OfferImpressionPlace
import app.card.content.CardContent
import app.tracking.AnalyticsReporter

data class OfferImpressedEvent(val offer: CardContent, val place: OfferImpressionPlace) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOfferImpressed(offer, place)
    }
}
