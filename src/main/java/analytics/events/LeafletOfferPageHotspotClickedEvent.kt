/*
 * Records a click on a hotspot of a leaflet page. It passes the leaflet, page number, page and the
 * hotspot that was clicked to onLeafletHotspotClicked.
 */
package analytics.events

import app.card.content.CardContent
import app.model.LeafletOfferPage
import app.model.LeafletOfferPageHotspot
import app.tracking.AnalyticsReporter

data class LeafletOfferPageHotspotClickedEvent(
    val offer: CardContent.Leaflet,
    val pageNumber: Int,
    val page: LeafletOfferPage,
    val hotspot: LeafletOfferPageHotspot,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.onLeafletHotspotClicked(offer, pageNumber, page, hotspot)
    }
}
