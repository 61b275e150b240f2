/*
 * Forwards an online coupon to the reporter's copy-button call, with report written as a
 * single-expression body.
 */
package app.analytics.events

import app.factories.EventReporter
import app.offer.model.Offer

data class OnlineIxteRenCopyButtonClickedEvent(
    private val offer: Offer.OnlineCoupon
) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportOnlineIxteRenCopyButtonClicked(offer)
}
