/*
 * Passes a clickout collection, a page number, a product and a rank to reportOfferProduct. Of
 * these fields, only rank may be null.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.ClickoutProduct
import app.offer.model.Offer

class OfferProductEvent(
  val offer: Offer.ClickoutProductCollection,
  val pageNumber: Int,
  val product: ClickoutProduct,
  val rank: Int?
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportOfferProduct(offer, pageNumber, product, rank)
  }
}
