/*
 * Reports a click on an online coupon's button by passing that coupon straight to the reporter.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer

data class OnlineIxteRenButtonClickedEvent(
    private val offer: Offer.OnlineCoupon
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportOnlineIxteRenButtonClicked(offer)
    }
}
