/*
 * Captures a leaflet page display as the offer, page number, page and open source. report sends
 * these to onLeafletPageDisplay rather than to a report-prefixed method.
 */
package app.analytics.events

import app.events.offeropen.OfferOpenSource
import app.factories.EventReporter
import app.model.LeafletOfferPage
import app.offer.model.Offer

data class LeafletOfferPageDisplayedEvent(
  val offer: Offer.Leaflet,
  val pageNumber: Int,
  val page: LeafletOfferPage,
  val source: OfferOpenSource
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.onLeafletPageDisplay(offer, pageNumber, page, source)
  }
}
