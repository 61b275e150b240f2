/*
 * Records that a leaflet page was viewed for a measured time. Unlike the plain displayed event, it
 * calls onLeafletPageViewed and adds the elapsedMillis duration as the last argument.
 */
package analytics.events

import app.card.content.CardContent
import app.model.LeafletOfferPage
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

class LeafletOfferPageDisplayedWithDurationEvent(
    val offer: CardContent.Leaflet,
    val pageNumber: Int,
    val page: LeafletOfferPage,
    val source: OfferOpenSource,
    val elapsedMillis: Long,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.onLeafletPageViewed(offer, pageNumber, page, source, elapsedMillis)
    }
}
