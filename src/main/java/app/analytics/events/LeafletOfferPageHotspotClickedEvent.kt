/*
 * Captures a click on one hotspot of a leaflet page, together with the offer, page number and
 * page. All four are passed by position to onOfferPageHotspotClick.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.LeafletOfferPage
import app.model.LeafletOfferPageHotspot
import app.offer.model.Offer

data class LeafletOfferPageHotspotClickedEvent(
  val offer: Offer.Leaflet,
  val pageNumber: Int,
  val page: LeafletOfferPage,
  val hotspot: LeafletOfferPageHotspot
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.onOfferPageHotspotClick(offer, pageNumber, page, hotspot)
  }
}
