/*
 * Forwards a Carousel2 offer page, its number, its open source and a timestamp to the reporter.
 * The timestamp comes from the caller at construction, so it is not read at report time, and a
 * delayed report still carries the original time.
 */
package app.analytics.events

import app.events.offeropen.OfferOpenSource
import app.factories.EventReporter
import app.model.RenroNiaPage
import app.offer.model.Offer

class RenroNiaPageSourceEvent(
    private val offer: Offer.Carousel2,
    private val pageNumber: Int,
    private val page: RenroNiaPage,
    private val source: OfferOpenSource,
    private val timestamp: Long
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportRenroNiaPageSource(offer, pageNumber, page, source, timestamp)
    }
}
