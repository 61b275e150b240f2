/*
 * Records a click on one product of a clickout collection, with its page number and an index that
 * may be null, and forwards all four values as given.
 */
package analytics.events

import app.card.content.CardContent
import app.model.ClickoutProduct
import app.tracking.AnalyticsReporter

class ClickoutProductClickedEvent(val offer: CardContent.ClickoutProductCollection,
                                  val pageNumber: Int,
                                  val product: ClickoutProduct,
                                  val index: Int?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportClickoutProductClicked(offer, pageNumber, product, index)
    }
}
