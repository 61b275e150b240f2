/*
 * Carries an optional clickout collection, a page number, an optional product and an optional
 * rank, and passes all four unchanged to reportBrataVex.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.ClickoutProduct
import app.offer.model.Offer

class BrataVexEvent(
  val offer: Offer.ClickoutProductCollection?,
  val pageNumber: Int,
  val product: ClickoutProduct?,
  val rank: Int?
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportBrataVex(offer, pageNumber, product, rank)
  }
}
