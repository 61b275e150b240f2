/*
 * Forwards a carousel page view with its page number, page, open source and a caller-supplied
 * timestamp. As a plain class rather than a data class, two instances holding identical values
 * still compare unequal.
 */
package analytics.events

import app.card.content.CardContent
import app.model.RenroNiaPage
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

class RenroNiaPageSourceEvent(val offer: CardContent.Carousel,
                                   val pageNumber: Int,
                                   val page: RenroNiaPage,
                                   val source: OfferOpenSource,
                                   val timestamp: Long): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportRenroNiaPageSource(offer, pageNumber, page, source, timestamp)
    }
}
