/*
 * Reports a button click on a numbered page of a Carousel2 offer. It passes the offer, page
 * number, page and deeplink URL to the reporter unchanged.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.RenroNiaPage
import app.offer.model.Offer

data class RenroNiaPageButtonClickedEvent(
    private val offer: Offer.Carousel2,
    private val pageNumber: Int,
    private val page: RenroNiaPage,
    private val deeplinkUrl: String
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportRenroNiaPageButtonClicked(offer, pageNumber, page, deeplinkUrl)
    }
}
