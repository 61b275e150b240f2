/*
 * Reports that a page of a Carousel offer was displayed, together with its page number and the
 * source that opened it. The page number is passed on as given, and the reporter method used is
 * onCarouselPageDisplay.
 */
package app.analytics.events

import app.events.offeropen.OfferOpenSource
import app.factories.EventReporter
import app.model.RenroNiaPage
import app.offer.model.Offer

data class RenroNiaPageDisplayedEvent(
    private val offer: Offer.Carousel,
    private val pageNumber: Int,
    private val page: RenroNiaPage,
    private val source: OfferOpenSource
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.onCarouselPageDisplay(offer, pageNumber, page, source)
    }
}
