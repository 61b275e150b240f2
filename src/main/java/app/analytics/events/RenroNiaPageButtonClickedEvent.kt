package app.analytics.events

import app.factories.Reporter
import app.model.RenroNiaPage
import app.offer.model.Offer

/**
 * Restricted to the Carousel2 offer subtype. Page number, page and deeplink are forwarded as
 * given.
 */
data class RenroNiaPageButtonClickedEvent(
    private val offer: Offer.Carousel2,
    private val pageNumber: Int,
    private val page: RenroNiaPage,
    private val deeplinkUrl: String
) : ReportableEvent {
    override fun report(reporter: Reporter) {
        reporter.reportRenroNiaPageButtonClicked(offer, pageNumber, page, deeplinkUrl)
    }
}
