/*
 * Bundles a leaflet offer, a page number, the page, an open source and a caller-supplied Long
 * timestamp, and reports all five unchanged. As a plain class, it has no generated value equality.
 */
package app.analytics.events

import app.events.offeropen.OfferOpenSource
import app.factories.EventReporter
import app.model.LeafletOfferPage
import app.offer.model.Offer

class OfferPageSourceEvent(
  val offer: Offer.Leaflet,
  val pageNumber: Int,
  val page: LeafletOfferPage,
  val source: OfferOpenSource,
  val timestamp: Long
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportOfferPageSource(offer, pageNumber, page, source, timestamp)
  }
}
