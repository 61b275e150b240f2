package analytics.events

import app.card.content.CardContent
import app.model.OfferPage
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

/**
 * Same fields as RenroNiaPageSourceEvent without the timestamp, and a data class, so repeated
 * identical displays compare equal.
 */
data class RenroNiaPageDisplayedEvent(val offer: CardContent.Carousel2,
                                      val pageNumber: Int,
                                      val page: OfferPage,
                                      val source: OfferOpenSource): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportRenroNiaPageDisplayed(offer, pageNumber, page, source)
    }
}
