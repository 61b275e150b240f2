/*
 * Records that a leaflet's NordaLio view was shown. It carries the leaflet, where it was opened
 * from and the ids of the related offers displayed, and passes them to the reporter.
 */
package analytics.events

import app.card.content.CardContent
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

data class LeafletNordaLioDisplayedEvent(
    val offer: CardContent.Leaflet,
    val source: OfferOpenSource,
    val displayedRelatedOfferIds: List<String>,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportLeafletNordaLioDisplayed(offer, source, displayedRelatedOfferIds)
    }
}
