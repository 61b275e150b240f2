/*
 * Records that one page of a leaflet offer was shown. It passes the leaflet, page number, page
 * object and open source, in that order, to onLeafletPageDisplayed.
 */
package analytics.events

import app.card.content.CardContent
import app.model.LeafletOfferPage
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

data class LeafletOfferPageDisplayedEvent(
    val offer: CardContent.Leaflet,
    val pageNumber: Int,
    val page: LeafletOfferPage,
    val source: OfferOpenSource,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.onLeafletPageDisplayed(offer, pageNumber, page, source)
    }
}
