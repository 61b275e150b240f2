/*
 * Wraps any card content and passes it to the reporter's offer call.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter

class OfferEvent(val offer: CardContent): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportOffer(offer)
    }
}
