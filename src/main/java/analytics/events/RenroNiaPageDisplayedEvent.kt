package analytics.events

import app.card.content.CardContent
import app.model.RenroNiaPage
import app.tracking.AnalyticsReporter
import offer.open.OfferOpenSource

/**
 * Same fields as RenroNiaPageSourceEvent without the timestamp, and a data class, so repeated
 * identical displays compare equal.
 */
data class RenroNiaPageDisplayedEvent(val offer: CardContent.Carousel,
                                      val pageNumber: Int,
                                      val page: RenroNiaPage,
                                      val source: OfferOpenSource): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onOfferPageOpened(offer, pageNumber, page, source)
    }
}
