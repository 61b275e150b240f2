/*
 * Reports an opened offer through the reporter's onOfferSelected callback, passing the open source
 * and whether this was the first offer open.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

data class OfferOpenedEvent(val offer: CardContent,
                            val source: OfferOpenSource,
                            val isFirstOfferOpen: Boolean): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOfferSelected(offer, source, isFirstOfferOpen)
    }
}
