/*
 * Wraps a Flyer offer and hands it to reportFlyerOfferButtonClicked; as a data class it compares
 * equal by that offer.
 */
package analytics.events

import app.card.content.CardContent.Flyer
import app.tracking.AnalyticsReporter

data class FlyerOfferButtonClickedEvent(val offer: Flyer) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportFlyerOfferButtonClicked(offer)
    }
}
