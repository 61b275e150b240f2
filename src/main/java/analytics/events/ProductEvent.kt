/*
 * Describes one product at a position in a clickout product collection, with an optional count,
 * and passes source, position, product and count to reportProduct.
 */
package analytics.events

import app.card.content.CardContent.ClickoutProductCollection
import app.model.ClickoutProduct
import app.tracking.AnalyticsReporter

class ProductEvent(val source: ClickoutProductCollection, val position: Int, val product: ClickoutProduct, val count: Int?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportProduct(source, position, product, count)
    }

}
