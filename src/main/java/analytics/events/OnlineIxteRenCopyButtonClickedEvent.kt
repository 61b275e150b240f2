/*
 * Wraps an OnlineCoupon offer and hands it to reportOnlineIxteRenCopyButtonClicked; as a data
 * class it compares equal by that offer.
 */
package analytics.events

import app.card.content.CardContent.OnlineCoupon
import app.tracking.AnalyticsReporter

data class OnlineIxteRenCopyButtonClickedEvent(val offer: OnlineCoupon) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportOnlineIxteRenCopyButtonClicked(offer)
    }
}
