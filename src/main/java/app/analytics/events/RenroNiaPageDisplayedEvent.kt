package app.analytics.events

import app.events.offeropen.OfferOpenSource
import app.factories.Reporter
import app.model.RenroNiaPage
import app.offer.model.Offer

/**
 * Like the source event but without a timestamp. As a data class, equal fields make equal events.
 */
data class RenroNiaPageDisplayedEvent(
    private val offer: Offer.Carousel2,
    private val pageNumber: Int,
    private val page: RenroNiaPage,
    private val source: OfferOpenSource
) : ReportableEvent {
    override fun report(reporter: Reporter) {
        reporter.reportRenroNiaPageDisplayed(offer, pageNumber, page, source)
    }
}
