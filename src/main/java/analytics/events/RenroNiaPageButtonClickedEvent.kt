/*
 * Records a button press on a numbered carousel page along with its deeplink URL, and passes all
 * four values to the reporter in declaration order.
 */
package analytics.events

import app.card.content.CardContent
import app.model.RenroNiaPage
import app.tracking.AnalyticsReporter

data class RenroNiaPageButtonClickedEvent (
        val offer: CardContent.Carousel,
        val pageNumber: Int,
        val page: RenroNiaPage,
        val deeplinkUrl: String
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportRenroNiaPageButtonClicked(offer, pageNumber, page, deeplinkUrl)
    }
}
