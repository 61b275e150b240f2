/*
 * Pairs a clickout collection with its open source and a Long timestamp that the caller supplies,
 * since no clock is read here, and forwards all three.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

class OfferOpenTimedEvent(val offer: CardContent.ClickoutProductCollection,
                          val offerOpenSource: OfferOpenSource,
                          val timestamp: Long): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportOfferOpenTimed(offer, offerOpenSource, timestamp)
    }
}
